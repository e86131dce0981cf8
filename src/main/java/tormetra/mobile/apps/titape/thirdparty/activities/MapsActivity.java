/*
 * Hosts a MapView, forwards each activity lifecycle call to it, and keeps exactly one marker that
 * jumps to wherever the map is tapped. The map and the marker exist only after onMapReady, so
 * confirm checks the marker before reading it. placeName turns a position into text for both the
 * tap label and the returned name. It does this with a synchronous geocoder lookup on the calling
 * thread, and falls back to formatted coordinates.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import tormetra.mobile.apps.titape.thirdparty.R;

/**
 * Place picker. The map starts at the "LAT LNG" extra, or at NAIROBI without one; a tap moves the
 * marker, and confirming returns the marker's place as "LAT LNG" with a readable "name".
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    public static final LatLng NAIROBI = new LatLng(-1.286389, 36.817223);

    private MapView mapView;
    private TextView placeTv;
    /**
     * Both stay null until onMapReady. On every tap the marker is replaced, not moved.
     */
    private GoogleMap map;
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        placeTv = findViewById(R.id.tv_place);
        mapView = findViewById(R.id.map);
        // MapView needs the activity's saved state here, and the lifecycle overrides below pass on
        // the remaining calls.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The extra must be a parcelable LatLng, which is the same type confirm returns under this
        // key.
        LatLng start = getIntent().getParcelableExtra("LAT LNG");
        if (start == null) {
            start = NAIROBI;
        }
        // The starting marker has no title; only a tapped marker gets the place name as its title.
        marker = map.addMarker(new MarkerOptions().position(start));
        // moveCamera jumps without animation and keeps the current zoom level.
        map.moveCamera(CameraUpdateFactory.newLatLng(start));
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                String name = placeName(latLng);
                // Removing the old marker first keeps exactly one marker on the map.
                marker.remove();
                marker = map.addMarker(new MarkerOptions().position(latLng).title(name));
                map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                placeTv.setText(name);
            }
        });
    }

    /**
     * Does nothing until the map is ready and holds its marker.
     */
    private void confirm() {
        if (marker == null) {
            return;
        }
        LatLng picked = marker.getPosition();
        Intent data = new Intent();
        data.putExtra("LAT LNG", picked);
        // The name is looked up again from the position rather than read from the marker, so a
        // start position that was never tapped still gets a name.
        data.putExtra("name", placeName(picked));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The geocoder's first address line where it answers, else the coordinates.
     */
    private String placeName(LatLng latLng) {
        try {
            // Asks for at most one address for the point.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            // A null list, an empty list or a missing first line all fall through to the
            // coordinate form.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Locale.US keeps the decimal separator a dot; NAIROBI, for example, gives "-1.28639,
        // 36.81722".
        return String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
    }

    /**
     * Each lifecycle method from here on passes the call to the MapView, which needs all of them
     * to load, pause and free the map.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
