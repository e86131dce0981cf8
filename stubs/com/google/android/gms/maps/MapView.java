// Stand-in for Google Maps' com.google.android.gms.maps.MapView (the map needs Google Play
// services and its map server, absent here). It draws no tiles: getMapAsync calls back with a
// stand-in GoogleMap on the main thread, and a tap on the view reaches the map's click listener
// with the place under the tap. The lifecycle calls are accepted and do nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private float tapX = Float.NaN, tapY = Float.NaN;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapX = event.getX();
        tapY = event.getY();
        return super.onTouchEvent(event);
    }

    /** A click without a touch, such as one from the keyboard, picks the centre of the view. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        map.click(Float.isNaN(tapX) ? 0 : tapX - getWidth() / 2f, Float.isNaN(tapY) ? 0 : tapY - getHeight() / 2f);
        tapX = tapY = Float.NaN;
        return handled;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
