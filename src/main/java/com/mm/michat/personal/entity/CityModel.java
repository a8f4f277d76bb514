package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A country/region dialling code for the phone screens: name, its sort letter and the area code.
 * A new one is the home country's (+86), the screens' code until another is picked.
 */
public class CityModel implements Parcelable {

    public String cityName;
    public String nameSort;
    public String areaCode = "+86";

    /** The selection the phone screens start with (they read its area code before any pick): China. */
    public CityModel() {
        this.cityName = "中国大陆";
        this.nameSort = "C";
        this.areaCode = "+86";
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            CityModel value = new Gson().fromJson(in.readString(), CityModel.class);
            return value != null ? value : new CityModel();
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };

}
