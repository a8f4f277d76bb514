package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A user in a follow or search list.
 */
public class FollowedUserItem implements Parcelable {

    public String userid;
    public String usernum;
    public String nickname;
    public String headpho;
    public String midleheadpho;
    public String smallheadpho;
    public String age;
    public String sex;
    public String area;
    public String height;
    public String memotext;
    public String plutevalue;
    public String verify;
    public String videourl;
    public String vip_info;
    public String wc;
    /** The user's live room, when the user is live (follow lists of the live tab). */
    public com.mm.michat.liveroom.model.LiveListInfo liveInfo;

    public FollowedUserItem() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getMidleheadpho() {
        return midleheadpho;
    }

    public void setMidleheadpho(String midleheadpho) {
        this.midleheadpho = midleheadpho;
    }

    public String getSmallheadpho() {
        return smallheadpho;
    }

    public void setSmallheadpho(String smallheadpho) {
        this.smallheadpho = smallheadpho;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMemotext() {
        return memotext;
    }

    public void setMemotext(String memotext) {
        this.memotext = memotext;
    }

    public String getPlutevalue() {
        return plutevalue;
    }

    public void setPlutevalue(String plutevalue) {
        this.plutevalue = plutevalue;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVip_info() {
        return vip_info;
    }

    public void setVip_info(String vip_info) {
        this.vip_info = vip_info;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FollowedUserItem> CREATOR = new Creator<FollowedUserItem>() {
        @Override
        public FollowedUserItem createFromParcel(Parcel in) {
            FollowedUserItem value = new Gson().fromJson(in.readString(), FollowedUserItem.class);
            return value != null ? value : new FollowedUserItem();
        }

        @Override
        public FollowedUserItem[] newArray(int size) {
            return new FollowedUserItem[size];
        }
    };

}
