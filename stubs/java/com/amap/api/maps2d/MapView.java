// Stand-in for the AMap 2D map SDK's MapView (not the real library, whose tiles and key check need
// AMap's servers): a plain view that draws the camera's centre as text on a flat background and,
// when the own-place layer is on, the place marker at the centre. It reports "loaded" once laid out,
// and keeps the camera across onSaveInstanceState/onCreate.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;

public class MapView extends FrameLayout {

    private static final String STATE_KEY = "com.amap.api.maps2d.MapView.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedState) {
        double[] camera = savedState == null ? null : savedState.getDoubleArray(STATE_KEY);
        if (camera != null) {
            map.target = new LatLng(camera[0], camera[1]);
            map.zoom = (float) camera[2];
        }
    }

    public final void onResume() {
        invalidate();
    }

    /**
     * Does nothing in this stub; the real MapView pauses map drawing here until onResume.
     */
    public final void onPause() {
    }

    public final void onDestroy() {
        // Only stops the loaded callback here; the real MapView destroys the map and frees its
        // resources.
        destroyed = true;
        map.loadedListener = null;
    }

    public final void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(STATE_KEY, new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!loaded && !destroyed && w > 0 && h > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.loadedListener != null) map.loadedListener.onMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas);
    }

    void drawMap(Canvas canvas) {
        int cx = getWidth() / 2, cy = getHeight() / 2;
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE0));
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        canvas.drawText(String.format("%.5f, %.5f  z%.0f", map.target.latitude, map.target.longitude, map.zoom),
                cx, getHeight() - paint.getTextSize(), paint);
        if (!map.myLocationEnabled) return;
        float density = getResources().getDisplayMetrics().density;
        if (map.myLocationStyle != null) {
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(cx, cy, 30 * density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(cx, cy, 30 * density, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        Bitmap icon = map.myLocationStyle == null || map.myLocationStyle.getMyLocationIcon() == null
                ? null : map.myLocationStyle.getMyLocationIcon().getBitmap(getResources());
        if (icon != null) {
            canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, null);
        } else {
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(cx, cy, 8 * density, paint);
        }
    }
}
