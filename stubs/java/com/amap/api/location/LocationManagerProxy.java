// Stand-in for the AMap location SDK 1.x LocationManagerProxy (not the real library). It plays the
// device: each registered listener gets, on the main looper, the place that the system properties
// ziyou.lat and ziyou.lng give, at once and then every minTime ms until removeUpdates/destroy.
// Without both properties (or with unreadable ones) the fix carries an error code instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    public static final String LATITUDE_PROPERTY = "ziyou.lat";
    public static final String LONGITUDE_PROPERTY = "ziyou.lng";
    /** The code the fix carries when no place is set. */
    public static final int ERROR_NO_PLACE = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * minDistance is ignored, so a report comes every minTime even when the place has not moved.
     * The SDK reports only after the device moves that far.
     */
    public synchronized void requestLocationData(final String provider, final long minTime, float minDistance,
                                                 final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                synchronized (LocationManagerProxy.this) {
                    if (requests.get(listener) != this) return;
                    if (minTime > 0) handler.postDelayed(this, minTime);
                }
                listener.onLocationChanged(currentFix(provider));
            }
        };
        requests.put(listener, report);
        handler.post(report);
    }

    /**
     * The flag has no effect here; in the SDK it turns GPS use on or off for the fix.
     */
    public void setGpsEnable(boolean enable) {
        // the place comes from the properties whichever way the fix is taken
    }

    public synchronized void removeUpdates(AMapLocationListener listener) {
        Runnable report = requests.remove(listener);
        if (report != null) handler.removeCallbacks(report);
    }

    public synchronized void destroy() {
        for (Runnable report : requests.values()) handler.removeCallbacks(report);
        requests.clear();
    }

    static AMapLocation currentFix(String provider) {
        String lat = System.getProperty(LATITUDE_PROPERTY);
        String lng = System.getProperty(LONGITUDE_PROPERTY);
        try {
            AMapLocation fix = new AMapLocation(provider, new AMapException(0, "success"));
            fix.setLatitude(Double.parseDouble(lat));
            fix.setLongitude(Double.parseDouble(lng));
            fix.setTime(System.currentTimeMillis());
            return fix;
        } catch (NullPointerException | NumberFormatException e) {
            return new AMapLocation(provider, new AMapException(ERROR_NO_PLACE, "no place set (" + LATITUDE_PROPERTY
                    + ", " + LONGITUDE_PROPERTY + ")"));
        }
    }
}
