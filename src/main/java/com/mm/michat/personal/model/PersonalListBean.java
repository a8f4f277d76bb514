package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseApi;

/**
 * The "me" page menu from /get_personal_list.php: the rows of the line menu (each with its name,
 * icon, hint, link and an optional right-hand button) and the carousel ads. Also holds
 * CarouselContent, the ad item the system parameters use for their ad lists.
 */
public class PersonalListBean {

    @SerializedName("linemenu")
    public List<LineMenuItem> linemenu;

    @SerializedName("carousel")
    public List<CarouselContent> carousel;

    /** Parses the server's answer text; null when it is no successful answer with data. */
    public static PersonalListBean parseJsonData(String json) {
        try {
            ApiResponse response = BaseApi.parseResponse(json);
            if (response == null || !response.isSuccess()) {
                return null;
            }
            JsonElement data = response.getData();
            if (data == null || !data.isJsonObject()) {
                if (response.getRawJson() != null && response.getRawJson().has("linemenu")) {
                    data = response.getRawJson();
                } else {
                    return null;
                }
            }
            return new Gson().fromJson(data, PersonalListBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One menu row. hint is shown at the right; a hint "red,N" means a badge with count N. url is
     * where a tap goes (in:// scheme or web page); right_name/right_url the title bar button of
     * the opened page.
     */
    public static class LineMenuItem {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("hint")
        public String hint;
        @SerializedName("url")
        public String url;
        @SerializedName("right_name")
        public String right_name;
        @SerializedName("right_url")
        public String right_url;
    }

    /** One carousel ad: its picture, the link it opens, a title and the picture of a slide. */
    public static class CarouselContent implements Parcelable {

        public static final Creator<CarouselContent> CREATOR = new Creator<CarouselContent>() {
            @Override
            public CarouselContent createFromParcel(Parcel in) {
                return new CarouselContent(in);
            }

            @Override
            public CarouselContent[] newArray(int size) {
                return new CarouselContent[size];
            }
        };

        @SerializedName("img_url")
        public String carouselImg;
        @SerializedName("jump_url")
        public String carouselUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("slideimg_url")
        public String slideImg;

        public CarouselContent() {
        }

        protected CarouselContent(Parcel in) {
            carouselImg = in.readString();
            carouselUrl = in.readString();
            title = in.readString();
            slideImg = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(carouselImg);
            dest.writeString(carouselUrl);
            dest.writeString(title);
            dest.writeString(slideImg);
        }
    }
}
