/*
 * Drives the app through three starts in one test. The first start registers with the server and
 * lands on the guide. A later start, with the guide turned off, lands on the main fragment and its
 * four tabs. A third start rebuilds the activity from a Bundle saved while the write screen was
 * open. All three share the MainNavigator, HomeNavigator and SettingsStore singletons, so each
 * step relies on the settings the step before it stored.
 */
package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.preferences.DeviceIdentity;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.view.fragment.GuideFragment;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.SendMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void firstStartRegistersAndShowsTheGuideLaterStartsShowTheFourTabs() throws Exception {
        AppRunner.start();
        // Registration talks to the server and finishes asynchronously, so the test polls the top
        // fragment tag instead of waiting a fixed time. The user id is checked only once the guide
        // is up.
        AppRunner.waitUntil("the guide", () -> GuideFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()));
        assertTrue("the server's user id is stored", GlobalSettings.getUserId() > 0);
        // registered by its device id: with no IMEI or SIM (as here), not the MAC placeholder every phone gives
        assertFalse(DeviceIdentity.getDeviceId(RuntimeEnvironment.getApplication()).contains("02:00:00:00:00:00"));

        // a later start: the stored id, the guide passed
        SettingsStore.getInstance().setShouldShowGuide(false);
        // setup() runs create, start and resume, so MainNavigator now tracks this second activity;
        // the getActivity assertion below checks that.
        ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity again = later.get();
        AppRunner.waitUntil("the main screen", () -> MainFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()));
        List<String> texts = AppRunner.visibleTexts(again.getWindow().getDecorView());
        for (String tab : new String[] {"首页", "发现", "消息", "我"}) assertTrue(tab + " in " + texts, texts.contains(tab));
        assertEquals(again, MainNavigator.getInstance().getActivity());

        // started again from the state it saved while writing a post, as after its process ended: the screens are built anew
        SettingsStore.getInstance().setShowSendRule(false);
        // The publish button is tapped only after the place reports getAllowPost equal to 1,
        // because the tap is meant to open the write screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the Home tab loads its place
        AppRunner.waitUntil("the place", () -> HomeNavigator.getInstance().getPlaceInfo().getAllowPost() == 1);
        again.findViewById(R.id.toolbar_publish).performClick();
        AppRunner.waitUntil("the write screen", () -> MainNavigator.getInstance().getTopFragment() instanceof SendMessageFragment);
        // The state is saved from the later controller while its top fragment is the write screen.
        // A fresh activity given that Bundle must build its screens again and show the home tab
        // text.
        Bundle saved = new Bundle();
        later.saveInstanceState(saved);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        AppRunner.waitUntil("the tabs again", () -> AppRunner.visibleTexts(restored.getWindow().getDecorView()).contains("首页"));
    }
}
