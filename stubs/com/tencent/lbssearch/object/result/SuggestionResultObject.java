// Stand-in for Tencent LBS search: the answer of a suggestion request.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject extends BaseObject {

    public int count;
    public List<SuggestionData> data = new ArrayList<SuggestionData>();

    public static class SuggestionData {
        public String id = "";
        public String title = "";
        public String address = "";
        public String province = "";
        public String city = "";
        public Location location;
    }
}
