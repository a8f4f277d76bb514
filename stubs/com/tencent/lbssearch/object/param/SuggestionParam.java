// Stand-in for Tencent LBS search: a place-name suggestion request.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    public String keyword = "";
    public String region = "";

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        return this;
    }

    public SuggestionParam region(String region) {
        this.region = region == null ? "" : region;
        return this;
    }
}
