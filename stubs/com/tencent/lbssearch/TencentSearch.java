// Stand-in for Tencent LBS search: the place-search web service cannot be reached from the host. A suggestion request answers three places made from the search text, near the location the run set (TencentLocationManager.setLastLocation); a reverse geocoding answers the suggested places at that point, then the point itself (named by its coordinates). Answers come on the main thread; a null or empty request fails as invalid.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TencentSearch {

    public static final int STATUS_OK = 0;
    public static final int STATUS_INVALID_PARAM = 310;

    /** Places answered to suggestion requests, so a later reverse geocoding at their point names them. */
    private static final List<SuggestionResultObject.SuggestionData> suggested = new ArrayList<SuggestionResultObject.SuggestionData>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        this.context = context;
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        if (param == null || param.location == null) {
            fail(listener, STATUS_INVALID_PARAM, "location is required");
            return;
        }
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result.location = param.location;
        String point = String.format(Locale.US, "%.5f,%.5f", param.location.lat, param.location.lng);
        answer.result.address = point;
        synchronized (suggested) {
            for (SuggestionResultObject.SuggestionData place : suggested) {
                if (Math.abs(place.location.lat - param.location.lat) < 1e-5 && Math.abs(place.location.lng - param.location.lng) < 1e-5) {
                    answer.result.pois.add(poi(place.id, place.title, place.address, place.location));
                }
            }
        }
        answer.result.pois.add(poi("point", point, "", param.location));
        succeed(listener, answer);
    }

    private static Geo2AddressResultObject.ReverseAddressResult.Poi poi(String id, String title, String address, Location location) {
        Geo2AddressResultObject.ReverseAddressResult.Poi poi = new Geo2AddressResultObject.ReverseAddressResult.Poi();
        poi.id = id;
        poi.title = title;
        poi.address = address;
        poi.location = location;
        return poi;
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        if (param == null || param.keyword.length() == 0) {
            fail(listener, STATUS_INVALID_PARAM, "keyword is required");
            return;
        }
        TencentLocation here = TencentLocationManager.getLastKnownLocation();
        float lat = here == null ? 0f : (float) here.getLatitude();
        float lng = here == null ? 0f : (float) here.getLongitude();
        SuggestionResultObject answer = new SuggestionResultObject();
        for (int i = 1; i <= 3; i++) {
            SuggestionResultObject.SuggestionData place = new SuggestionResultObject.SuggestionData();
            place.id = param.keyword + "/" + i;
            place.title = i == 1 ? param.keyword : param.keyword + " " + i;
            place.address = param.region;
            place.location = new Location(lat + 0.001f * i, lng + 0.001f * i);
            answer.data.add(place);
        }
        answer.count = answer.data.size();
        synchronized (suggested) {
            suggested.addAll(answer.data);
        }
        succeed(listener, answer);
    }

    private void succeed(final HttpResponseListener listener, final BaseObject answer) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(STATUS_OK, answer);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final int status, final String message) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(status, message, new java.io.IOException(message));
            }
        });
    }
}
