package com.mitera.lvzhou.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's fortune on the lvzhou peach page: up to five short mood titles, what is good and what
 * is bad to do today, and a rating of 0 to 5 stars.
 */
public class EveryDayLuckBean {
    @SerializedName("title")
    private List<String> title = new ArrayList<>();
    @SerializedName("good")
    private String good;
    @SerializedName("bad")
    private String bad;
    @SerializedName("star")
    private int star;

    public List<String> getTitle() {
        return title == null ? new ArrayList<String>() : title;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
