// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (the map needs Google
// Play services, absent here): the position and title of a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
