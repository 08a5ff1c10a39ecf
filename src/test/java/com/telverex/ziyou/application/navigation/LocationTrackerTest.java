/*
 * Checks LocationTracker against the position given in ziyou.lat and ziyou.lng. Before each test,
 * AppConstants is set to 520,520, outside any valid coordinate, so any value seen afterwards came
 * from the tracker. After each test, tracking is stopped and the properties are cleared, so the
 * singleton carries nothing into the next test.
 */
package com.telverex.ziyou.application.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's place (system properties ziyou.lat / ziyou.lng) reaching the app through LocationTracker. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    @Before
    public void noPlaceYet() {
        AppConstants.setLocation(520, 520);
    }

    @After
    public void stop() {
        LocationTracker.getInstance().setUseCurrentLocation(false);
        LocationTracker.getInstance().stopLocation();
        System.clearProperty("ziyou.lat");
        System.clearProperty("ziyou.lng");
    }

    @Test
    public void whileTeleportedTheFixIsKeptAsideAndComesBackOnReturn() {
        System.setProperty("ziyou.lat", "30.5205");
        System.setProperty("ziyou.lng", "114.3601");
        LocationTracker tracker = LocationTracker.getInstance();
        tracker.setUseCurrentLocation(true);
        AppConstants.setLocation(31.2304, 121.4737); // the teleport target
        // With current-location use on and a teleport target already in AppConstants, the fix from
        // the properties goes into the tracker's own fields while AppConstants keeps the target.
        // Turning use off copies the kept fix into AppConstants.
        tracker.startLocation();
        // idle runs the work the tracker posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(31.2304, AppConstants.latitude, 1e-9);
        assertEquals(30.5205, tracker.latitude, 1e-9);
        tracker.setUseCurrentLocation(false);
        assertEquals(30.5205, AppConstants.latitude, 1e-9);
        assertEquals(114.3601, AppConstants.longitude, 1e-9);
    }

    @Test
    public void withoutAPlaceTheLocationBecomesNinetyNinety() {
        // With no properties set, the tracker has no fix, and both coordinates end at 90.
        LocationTracker.getInstance().startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(90.0, AppConstants.latitude, 1e-9);
        assertEquals(90.0, AppConstants.longitude, 1e-9);
    }
}
