/*
 * A singleton that requests location updates through LocationManagerProxy and receives them as an
 * AMapLocationListener. Depending on useCurrentLocation, each good fix is stored either in its own
 * latitude and longitude or in AppConstants. It then moves the attached map's camera to the point
 * in use. The constructor calls startLocation, so the first getInstance already requests updates.
 * stopLocation releases the proxy and a later startLocation builds a new one. locationEnabled
 * gates only startLocation.
 */
package com.telverex.ziyou.application.navigation;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.telverex.ziyou.application.AppEngine;

public class LocationTracker implements AMapLocationListener {

    private LocationManagerProxy locationManager;
    public double latitude  = 520.0;
    /**
     * Start at 520.0 until a fix arrives or setUseCurrentLocation(true) copies in AppConstants'
     * point.
     */
    public double longitude = 520.0;

    private AMap map;
    private boolean useCurrentLocation;
    private boolean locationEnabled = true;

    public void setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
    }

    public boolean isUseCurrentLocation() {
        return useCurrentLocation;
    }

    /**
     * Switching on copies AppConstants' point into these fields, and switching off writes these
     * fields back to AppConstants if they pass isValidLatLng. Setting true twice does not copy
     * again, so fixes already stored here are kept.
     */
    public void setUseCurrentLocation(boolean useCurrent) {
        if (useCurrent) {
            if (!useCurrentLocation) {
                latitude = AppConstants.latitude;
                longitude = AppConstants.longitude;
            }
        } else {
            if (AppConstants.isValidLatLng(latitude, longitude)) {
                AppConstants.setLocation(latitude, longitude);
            }
        }
        useCurrentLocation = useCurrent;
    }

    // SINGLETON
    private static LocationTracker instance;

    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    private LocationTracker() {
        startLocation();
    }

    // LIFE
    public void startLocation() {
        if (locationEnabled) {
            // Created lazily, and again after stopLocation has set it to null.
            if (locationManager == null) {
                locationManager = LocationManagerProxy.getInstance(AppEngine.getAppContext());
            }
            // 每隔10分钟定位一次
            locationManager.requestLocationData("lbs", 10 * 60 * 1000, 50, this);
            // 开启GPS
            locationManager.setGpsEnable(true);
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
            // Setting the field to null makes the next startLocation create a new proxy instead of
            // using a destroyed one.
            locationManager = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if(aMapLocation != null) {
            // An error code of 0 marks a usable fix. On any other code, AppConstants is set to
            // 90.0, 90.0 only when its current point fails isValidLatLng, so an earlier good point
            // survives errors.
            if (aMapLocation.getAMapException().getErrorCode() == 0) {
                if (useCurrentLocation) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                } else {
                    AppConstants.setLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
                updateCamera();
            } else {
                if (!AppConstants.isValidLatLng(AppConstants.latitude, AppConstants.longitude)) {
                    AppConstants.setLocation(90.0, 90.0);
                }
            }
        }
    }

    public void setMap(AMap map) {
        this.map = map;
        // Centres the new map right away; passing null stops later camera moves.
        updateCamera();
    }

    private void updateCamera() {
        // The point used follows useCurrentLocation, just as onLocationChanged stores fixes.
        if (map != null) {
            if (useCurrentLocation) {
                map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            } else {
                map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppConstants.latitude, AppConstants.longitude)));
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Only the AMapLocation overload above handles fixes; this and the status callbacks are empty.
     */
    @Override
    public void onLocationChanged(Location location) {

    }
}
