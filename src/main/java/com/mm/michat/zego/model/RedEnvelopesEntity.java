package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * Request and reply of a red envelope: the room, the envelope, and the envelope's state (price options, open times).
 */
public class RedEnvelopesEntity implements Serializable {

    private String user_id;
    private String room_id;
    private String envelopes_id;
    private int errno;
    private String content;
    private DataBean data;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<Integer> price_option;
        private List<HongbaoBean> hongbao;

        public List<Integer> getPrice_option() {
            return price_option;
        }

        public void setPrice_option(List<Integer> price_option) {
            this.price_option = price_option;
        }

        public List<HongbaoBean> getHongbao() {
            return hongbao;
        }

        public void setHongbao(List<HongbaoBean> hongbao) {
            this.hongbao = hongbao;
        }

        public static class HongbaoBean implements Serializable, Parcelable {
            private String hongbaoid;
            private String nickname;
            private String headpho;
            private String userid;
            private int gethongbao;
            private long keep_time;
            private long inherent_time;

            public String getHongbaoid() {
                return hongbaoid;
            }

            public void setHongbaoid(String hongbaoid) {
                this.hongbaoid = hongbaoid;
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

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public int getGethongbao() {
                return gethongbao;
            }

            public void setGethongbao(int gethongbao) {
                this.gethongbao = gethongbao;
            }

            public long getKeep_time() {
                return keep_time;
            }

            public void setKeep_time(long keep_time) {
                this.keep_time = keep_time;
            }

            public long getInherent_time() {
                return inherent_time;
            }

            public void setInherent_time(long inherent_time) {
                this.inherent_time = inherent_time;
            }

            public HongbaoBean() {
            }

            protected HongbaoBean(Parcel in) {
                hongbaoid = in.readString();
                nickname = in.readString();
                headpho = in.readString();
                userid = in.readString();
                gethongbao = in.readInt();
                keep_time = in.readLong();
                inherent_time = in.readLong();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(hongbaoid);
                dest.writeString(nickname);
                dest.writeString(headpho);
                dest.writeString(userid);
                dest.writeInt(gethongbao);
                dest.writeLong(keep_time);
                dest.writeLong(inherent_time);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<HongbaoBean> CREATOR = new Creator<HongbaoBean>() {
                @Override
                public HongbaoBean createFromParcel(Parcel in) {
                    return new HongbaoBean(in);
                }

                @Override
                public HongbaoBean[] newArray(int size) {
                    return new HongbaoBean[size];
                }
            };
        }
    }
}
