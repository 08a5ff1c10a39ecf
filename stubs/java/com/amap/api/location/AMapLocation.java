// Stand-in for the AMap location SDK 1.x class (not the real library): one location fix, with the
// error that came with it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final AMapException exception;

    public AMapLocation(String provider, AMapException exception) {
        super(provider);
        this.exception = exception;
    }

    public AMapException getAMapException() {
        return exception;
    }
}
