// Stand-in for Tencent iLive SDK: the result of starting a stream push: its channel id and play addresses.
package com.tencent.ilivesdk.data;

import java.util.ArrayList;
import java.util.List;

public class ILivePushRes {

    private final long chnlId;
    private final List<ILivePushUrl> urls = new ArrayList<ILivePushUrl>();

    public ILivePushRes(long chnlId, List<ILivePushUrl> urls) {
        this.chnlId = chnlId;
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    public long getChnlId() {
        return chnlId;
    }

    public List<ILivePushUrl> getUrls() {
        return urls;
    }
}
