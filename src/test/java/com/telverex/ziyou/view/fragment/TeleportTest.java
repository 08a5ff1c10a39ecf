/*
 * Runs the teleport flow end to end under Robolectric against TestServer. The steps are: save the
 * current place, stand on it, move elsewhere, teleport to the saved place, return, then reload the
 * saved place after its in-memory copy is cleared. Each step reads server and app state left by
 * the one before, so the order cannot change. The device place comes from system properties that
 * the location stub reads at each fix. Server posts go through call(), which acts as the app's
 * registered user, so posting waits for registration. The static helpers locate, posts and call
 * are also used by TeleportRulesTest.
 */
package com.telverex.ziyou.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.preferences.GlobalSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeleportTest {
    MainNavigator nav = MainNavigator.getInstance();

    @Test
    public void theSavedPlaceIsKeptOnTheServerAndHomeTeleportsThereAndBack() throws Exception {
        // Set before start so the very first fix already reports this place.
        locate("30.5728", "114.3655"); // 东湖学院
        SettingsStore.getInstance().setShouldShowGuide(false);
        SettingsStore.getInstance().setShowHomeGuide(false); // the Home list's one-time hint dialog, already seen
        AppRunner.start();
        TabHomeFragment home = HomeNavigator.getInstance().findFragmentByTag(TabHomeFragment.class.getName());
        // call sends GlobalSettings.getUserId, so posting before the app has registered would not
        // act as the app's user.
        AppRunner.waitUntil("registered", () -> GlobalSettings.getUserId() > 0);
        // There is one post in topic 1002 and one in topic 1, so each circle's list holds a
        // single, distinct post. The waits below can then tell which circle Home loaded: "东湖的樱花开了"
        // when the saved place is shown, "字由大学的图书馆" at the other one.
        call("Content&a=sendContent", "topic_id", "1002", "title", "", "content", "东湖的樱花开了", "push_num", "0");
        call("Content&a=sendContent", "topic_id", "1", "title", "", "content", "字由大学的图书馆", "push_num", "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home tab's enter animation
        // The label is awaited rather than the posts, since this step only needs the place to have
        // resolved.
        AppRunner.waitUntil("the place", () -> "东湖学院".equals(home.getLocationView().getText().toString()));

        // the place label opens the teleport screen (nothing saved yet): save this place, once
        home.getLocationView().performClick();
        AppRunner.waitUntil("the teleport screen", () -> nav.getTopFragment() instanceof TeleportFragment);
        TeleportFragment screen = (TeleportFragment) nav.getTopFragment();
        assertTrue(AppRunner.visibleTexts(screen.getView()).contains("东湖学院"));
        AppRunner.click(screen.getView(), "保存");
        // The first save opens a confirmation dialog instead of saving at once, and its first
        // visible text must begin with the warning.
        List<String> dialogTexts = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialogTexts.toString(), dialogTexts.get(0).startsWith("你即将开启黑洞功能"));
        // Only agreeing sends the save, and the toast below confirms the server reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_agree).performClick();
        AppRunner.waitUntil("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a save the button shows "已保存" and is disabled, so the same place cannot be saved
        // twice.
        assertEquals("已保存", screen.binding.button.getText().toString());
        assertFalse(screen.binding.button.isEnabled());
        // Proves that the place was stored on the server, not just in the app.
        assertEquals("东湖学院", call("User&a=getPosition").getJSONObject("data").getString("name"));
        nav.getActivity().onBackPressed();
        // Lets the back navigation finish before Home's label is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // still there: the bar offers the saved place, but there is nowhere to go
        home.getLocationView().performClick();
        // With a place now saved, the label opens the in-Home teleport bar instead of the teleport
        // screen, listing the saved name and then the action.
        assertEquals(Arrays.asList("东湖学院", "传送"), AppRunner.visibleTexts(home.teleportBinding.getRoot()));
        AppRunner.click(home.teleportBinding.getRoot(), "传送");
        // Teleporting to the circle already shown only gives this popup and hides the bar; no
        // reload happens.
        assertEquals(Arrays.asList("你已经在当前圈子"), AppRunner.visibleTexts(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        assertEquals(View.GONE, home.teleportBinding.getRoot().getVisibility());

        // elsewhere: the next fix, then the Home tab tapped again reloads
        locate(AppRunner.LAT, AppRunner.LNG); // 字由大学
        // Advances the main looper's clock so the location stub's next repeating report, which
        // re-reads the properties, can deliver the new place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        tapHomeTab();
        tapHomeTab();
        // Only the topic-1 post proves that Home reloaded for the new fix.
        AppRunner.waitUntil("the other place's posts", () -> posts(home).equals(Arrays.asList("字由大学的图书馆")));
        assertEquals("字由大学", home.getLocationView().getText().toString());

        // teleport: Home shows the saved place's posts
        home.getLocationView().performClick();
        AppRunner.click(home.teleportBinding.getRoot(), "传送");
        // The list switches to the topic-1002 post, which only the saved place shows.
        AppRunner.waitUntil("the saved place's posts", () -> posts(home).equals(Arrays.asList("东湖的樱花开了")));
        assertEquals("东湖学院", home.getLocationView().getText().toString());
        assertEquals("你已成功传送到东湖学院", ShadowToast.getTextOfLatestToast());

        // and back
        home.getLocationView().performClick();
        // While teleported, the bar offers the way back instead of another teleport.
        assertEquals(Arrays.asList("当前位置", "返回"), AppRunner.visibleTexts(home.teleportBinding.getRoot()));
        AppRunner.click(home.teleportBinding.getRoot(), "返回");
        AppRunner.waitUntil("the other place's posts again", () -> posts(home).equals(Arrays.asList("字由大学的图书馆")));
        assertEquals("字由大学", home.getLocationView().getText().toString());
        // Returning restores the device fix set above; AppRunner.LAT must parse to 31.2304 for
        // this to hold, and the tolerance absorbs double rounding.
        assertEquals(31.2304, AppConstants.latitude, 1e-9);

        // a new process holds no saved place in memory: the label brings it back from the server
        GlobalSettings.setSavedPositionLoaded(false);
        GlobalSettings.setSavedPositionId(0);
        GlobalSettings.setSavedPositionName("");
        home.getLocationView().performClick();
        // The fetch is asynchronous, so the bar appears only after the server replies.
        AppRunner.waitUntil("the saved place from the server", () -> home.teleportBinding.getRoot().isShown());
        assertEquals(Arrays.asList("东湖学院", "传送"), AppRunner.visibleTexts(home.teleportBinding.getRoot()));
        // The top fragment is still MainFragment, so the click showed the bar and did not open the
        // teleport screen.
        assertTrue(nav.getTopFragment() instanceof MainFragment);
    }

    /**
     * Sets the place that the LocationManagerProxy stub reports from its next fix on. The values
     * are parsed as doubles there, so an unparsable or missing value gives a fix carrying an error
     * code instead.
     */
    static void locate(String lat, String lng) {
        System.setProperty("ziyou.lat", lat);
        System.setProperty("ziyou.lng", lng);
    }

    /**
     * Clicks the toolbar's Home tab and idles, so each tap's work is done before the next tap or
     * check.
     */
    void tapHomeTab() {
        nav.getActivity().findViewById(R.id.toolbar_home).performClick();
        AppRunner.idle();
    }

    /**
     * Gathers the content of each Post item in list order, skipping items of any other type; an
     * empty list gives an empty result.
     */
    static List<String> posts(TabHomeFragment home) {
        ListView list = home.getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Post) texts.add(((Post) list.getItemAtPosition(i)).getContent());
        }
        return texts;
    }

    /** A form post to the server as the app's user, with the token the app makes; returns the reply. */
    static JSONObject call(String call, String... kv) {
        // Acts as whichever user the app holds now, so this call is only meaningful after
        // registration.
        return TestServer.api(GlobalSettings.getUserId(), call, 0, kv);
    }
}
