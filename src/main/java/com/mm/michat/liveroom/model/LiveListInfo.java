/*
 * Holds one live-room list entry as public fields, each bound by @SerializedName to a Gson key of
 * identical spelling; as a Serializable class whose fields are all Strings or primitives,
 * instances pass through Java serialization.
 */
package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveListInfo implements Serializable {

	@SerializedName("room_id")
	public String room_id;

	@SerializedName("title")
	public String title;

	@SerializedName("cover_img")
	public String cover_img;

	/**
	 * usernum and nick_name start as empty strings, so a missing key leaves them non-null.
	 */
	@SerializedName("usernum")
	public String usernum = "";

	@SerializedName("nick_name")
	public String nick_name = "";

	@SerializedName("sex")
	public String sex;

	@SerializedName("age")
	public String age;

	@SerializedName("header")
	public String header;

	@SerializedName("clear_mode")
	public String clear_mode;

	@SerializedName("location_area")
	public String location_area;

	@SerializedName("video_url")
	public String video_url;

	@SerializedName("video_cover_url")
	public String video_cover_url;

	@SerializedName("hold_time")
	public int hold_time;

	@SerializedName("look_num")
	public String look_num;

	@SerializedName("start_time")
	public long start_time; //开播时间戳

	@SerializedName("type")
	public String type;

	@SerializedName("anchor")
	public String anchor;

	@SerializedName("isfollow")
	public String isfollow;
	public boolean is_live = true;

	@SerializedName("gethongbao")
	public int gethongbao;
	@SerializedName("linkStatus")
	public int linkStatus;


}
