package com.mm.michat.personal.model;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

/**
 * A trend (blog post) as the trend list and detail replies send it: the writer, text, time
 * (dateline, seconds), likes (evaluationok, is_up "1" = liked by me), pictures or one video
 * (isvideo "1"), and its share data.
 */
public class TrendsModel {

    public String trendid;
    public String userid;
    public String nickname;
    public String smallheadpho;
    public String headpho;
    public String sex;
    public String age;
    public String title;
    public String dateline;
    public String evaluationok;
    public String evaluationnum;
    public String is_up;
    public String isfollow;
    public String isvideo;
    public List<PicturesBean> pictures;
    public ShareInfo share;
    /** pictures and share as JSON text, for the local copy of the list. */
    public String picturesJson;
    public String shareJson;

    /** A picture of the trend, or its video (url) with the cover (converurl). */
    public static class PicturesBean {
        public String url;
        public String converurl;
        public String isvideo;
        public String width;
        public String height;
    }

    /** The writer as a profile request, for opening the chat or profile. */
    public OtherUserInfoReqParam convertToOtherUserInfo() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        param.nickname = nickname;
        param.smallheadpho = smallheadpho;
        param.headpho = headpho;
        param.sex = sex;
        param.age = age;
        return param;
    }
}
