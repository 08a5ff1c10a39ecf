// Stand-in for the AMap 2D map SDK's UiSettings (not the real library). The stand-in map draws no
// controls (zoom, compass, scale, location button) and takes no gestures, so these settings have
// nothing to switch.
package com.amap.api.maps2d;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
