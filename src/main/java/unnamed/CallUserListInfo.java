/*
 * Public-field container for a list of ReverseUserListInfoModel, a count starting at 0 and three
 * strings starting empty; alldataList starts null.
 */
package unnamed;

import com.mm.michat.call.model.ReverseUserListInfoModel;

import java.util.List;

public class CallUserListInfo {

    public  List<ReverseUserListInfoModel>  alldataList;
    public int count = 0;
    public String videoUrl ="";
    public String talent_video_url = "";
    public String talentDescription = "";


}
