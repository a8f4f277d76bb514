/*
 * Wraps a list of chat messages plus a reg_time integer parsed from JSON, and parcels the whole
 * tree. The outer writeToParcel writes regTime, then the list through writeTypedList, which calls
 * each element's MessageEntity.writeToParcel. The Parcel constructor rebuilds the list with
 * MessageEntity.CREATOR. The nested MessageEntity has no @SerializedName annotations, so Gson
 * binds its JSON by the field names themselves. Both levels read in exactly the order they write.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageData implements Parcelable {

    @SerializedName("reg_time")
    int regTime;
    @SerializedName("list")
    ArrayList<MessageEntity> messageEntityArrayList;

    public int getRegTime() {
        return regTime;
    }

    public void setRegTime(int regTime) {
        this.regTime = regTime;
    }

    public ArrayList<MessageEntity> getMessageEntityArrayList() {
        return messageEntityArrayList;
    }

    public void setMessageEntityArrayList(ArrayList<MessageEntity> messageEntityArrayList) {
        this.messageEntityArrayList = messageEntityArrayList;
    }

    public MessageData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(regTime);
        // writeTypedList writes a null list as a negative length marker, and createTypedArrayList
        // turns that marker back into null. A null list therefore survives the round trip as null
        // rather than as an empty list.
        dest.writeTypedList(messageEntityArrayList);
    }

    protected MessageData(Parcel in) {
        regTime = in.readInt();
        messageEntityArrayList = in.createTypedArrayList(MessageEntity.CREATOR);
    }

    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel in) {
            return new MessageData(in);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };


    /**
     * One message record. Its eight fields are protected, so subclasses and this package can use
     * them directly as well as through the accessors.
     */
    public static class MessageEntity implements Parcelable {

        protected String fromid;//消息发送者
        protected String toid;//消息接收者
        protected String msgtype;
        protected String msgcontent;
        protected String msgid;
        /**
         * rand, msgseq and msgtime are longs, written with writeLong and read with readLong.
         * Changing one to int means changing both calls, or every field after it is read at the
         * wrong position.
         */
        protected long rand;
        protected long msgseq;
        protected long msgtime;

        public String getFromid() {
            return fromid;
        }

        public void setFromid(String fromid) {
            this.fromid = fromid;
        }

        public String getToid() {
            return toid;
        }

        public void setToid(String toid) {
            this.toid = toid;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public long getRand() {
            return rand;
        }

        public void setRand(long rand) {
            this.rand = rand;
        }

        public long getMsgseq() {
            return msgseq;
        }

        public void setMsgseq(long msgseq) {
            this.msgseq = msgseq;
        }

        public long getMsgtime() {
            return msgtime;
        }

        public void setMsgtime(long msgtime) {
            this.msgtime = msgtime;
        }

        @Override
        public String toString() {
            return "MessageData{" +
                    "fromid='" + fromid + '\'' +
                    ", toid='" + toid + '\'' +
                    ", msgtype='" + msgtype + '\'' +
                    ", msgcontent='" + msgcontent + '\'' +
                    ", msgid='" + msgid + '\'' +
                    ", rand=" + rand +
                    ", msgseq=" + msgseq +
                    ", msgtime=" + msgtime +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fromid);
            dest.writeString(this.toid);
            dest.writeString(this.msgtype);
            dest.writeString(this.msgcontent);
            dest.writeString(this.msgid);
            dest.writeLong(this.rand);
            dest.writeLong(this.msgseq);
            dest.writeLong(this.msgtime);
        }

        public MessageEntity() {
        }

        protected MessageEntity(Parcel in) {
            this.fromid = in.readString();
            this.toid = in.readString();
            this.msgtype = in.readString();
            this.msgcontent = in.readString();
            this.msgid = in.readString();
            this.rand = in.readLong();
            this.msgseq = in.readLong();
            this.msgtime = in.readLong();
        }

        /**
         * The outer class passes this creator to createTypedArrayList, so it must stay public and
         * static.
         */
        public static final Parcelable.Creator<MessageEntity> CREATOR = new Parcelable.Creator<MessageEntity>() {
            @Override
            public MessageEntity createFromParcel(Parcel source) {
                return new MessageEntity(source);
            }

            @Override
            public MessageEntity[] newArray(int size) {
                return new MessageEntity[size];
            }
        };
    }
}
