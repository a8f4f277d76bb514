package unnamed;

import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.List;

/**
 * Posted (sticky) when the list of live rooms has been loaded again.
 */
public class LiveListLoadedEvent {

    public List<LiveListInfo> liveList;

    public LiveListLoadedEvent(List<LiveListInfo> liveList) {
        this.liveList = liveList;
    }
}
