// Stand-in for the AMap 2D map SDK's AMap (not the real library): the camera (centre, zoom), the
// own-place layer and its style, the "loaded" callback and screenshots of the map view.
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

public final class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    boolean myLocationEnabled;
    MyLocationStyle myLocationStyle;
    OnMapLoadedListener loadedListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.postInvalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.postInvalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = Math.max(3f, Math.min(19f, update.zoom));
        view.postInvalidate();
    }

    /** The stand-in has no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Called once, when the map view first has a size; not again if set later. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    /** The map view as drawn now, on the main thread; null while it has no size. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap shot = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.drawMap(new Canvas(shot));
                }
                listener.onMapScreenShot(shot);
            }
        });
    }
}
