// Stand-in for Tencent LBS search: the answer of a reverse geocoding, with nearby places.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address = "";
        public Location location;
        public List<Poi> pois = new ArrayList<Poi>();

        public static class Poi {
            public String id = "";
            public String title = "";
            public String address = "";
            public String category = "";
            public Location location;
            public float _distance;
        }
    }
}
