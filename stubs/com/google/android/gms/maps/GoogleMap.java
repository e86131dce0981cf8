// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (the map needs Google Play
// services and its map server, absent here). It draws nothing: it keeps its map type, markers and
// camera target, and hands the place of a click on its MapView to the map-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    /** Degrees the stand-in's view spans per pixel, at its one zoom level. */
    static final double DEGREES_PER_PIXEL = 0.0001;

    private final List<Marker> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget = new LatLng(0, 0);
    private OnMapClickListener onMapClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A click dx, dy pixels from the view's centre picks the place that far from the target. */
    void click(float dx, float dy) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(new LatLng(cameraTarget.latitude - dy * DEGREES_PER_PIXEL,
                    cameraTarget.longitude + dx * DEGREES_PER_PIXEL));
        }
    }
}
