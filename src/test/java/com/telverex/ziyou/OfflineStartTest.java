/*
 * Starts the app with no active network and expects the timeOut toast, a showing dialog and no
 * user id; then it restores the network, presses 重试 and expects registration and the guide screen.
 * The network is switched through Robolectric's ShadowConnectivityManager, keeping the original
 * NetworkInfo to put back.
 */
package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.view.fragment.GuideFragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up without network: the timeOut toast and the retry dialog, whose retry registers once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {
    @Test
    public void withoutNetworkTheRetryDialogRegistersOnceTheNetworkIsBack() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Saved before it is cleared, so the same network can be restored for the retry.
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network makes start-up run as if offline.
        network.setActiveNetworkInfo(null);
        AppRunner.start();
        AppRunner.waitUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.timeOut), ShadowToast.getTextOfLatestToast());
        // Registration has not happened yet, so the user id is zero or below.
        assertTrue(GlobalSettings.getUserId() <= 0);

        network.setActiveNetworkInfo(online);
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重试");
        // The retry succeeds: the guide is on top and a positive user id has been stored.
        AppRunner.waitUntil("the guide", () -> GuideFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()));
        assertTrue(GlobalSettings.getUserId() > 0);
    }
}
