// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (the map needs Google
// Play services, absent here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
