// Stand-in for Tencent raster map SDK: the map's state (centre, zoom, markers, circles); moving it tells the camera listener. No tiles are drawn.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private LatLng center = new LatLng(0, 0);
    private int zoom = 10;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private OnMapCameraChangeListener cameraListener;

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options);
        circles.add(c);
        return c;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void clearAllOverlays() {
        markers.clear();
        circles.clear();
    }

    /** Moves the centre there; the camera listener hears the change and its end. */
    public void animateTo(LatLng target) {
        if (target == null) {
            return;
        }
        center = target;
        CameraPosition p = new CameraPosition(center, zoom);
        if (cameraListener != null) {
            cameraListener.onCameraChange(p);
            cameraListener.onCameraChangeFinish(p);
        }
    }

    public void setCenter(LatLng target) {
        if (target != null) {
            center = target;
        }
    }

    public LatLng getMapCenter() {
        return center;
    }

    /** Zoom level 4..18. */
    public void setZoom(int level) {
        zoom = Math.max(4, Math.min(18, level));
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        cameraListener = listener;
    }
}
