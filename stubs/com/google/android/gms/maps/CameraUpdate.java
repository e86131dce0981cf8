// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (the map needs Google Play
// services, absent here): the place a camera move centres on.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
