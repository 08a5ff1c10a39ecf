/*
 * Checks that a device fix far from every school puts Home in topic 1, labelled "字由大学", and that
 * the teleport screen will not save that place. A separately registered user posts in topic 1
 * through TestServer before the app starts. The place is set through TeleportTest.locate, and the
 * guide flags are turned off so that no dialog covers Home. The test then opens the teleport
 * screen from the place label and presses save. The save must leave the button unchanged and
 * nothing on the server for the app's user.
 */
package com.telverex.ziyou.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.CircleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TeleportRulesTest {
    MainNavigator nav = MainNavigator.getInstance();

    @Test
    public void aPlaceFarFromEverySchoolIsTheAppsOwnCircleWhichCannotBeSaved() throws Exception {
        // The post comes from a user other than the app's own, who does not exist yet, so topic 1
        // holds exactly this one post when Home first loads.
        TestServer.api(TestServer.register("far-writer"), "Content&a=sendContent", "topic_id", "1", "content", "字由大学的操场", "push_num", "0");
        // The location stub reads these properties at every fix, so they must be set before
        // AppRunner.start for the first fix to land here.
        TeleportTest.locate(AppRunner.LAT, AppRunner.LNG); // no school within a few kilometres
        SettingsStore.getInstance().setShouldShowGuide(false);
        SettingsStore.getInstance().setShowHomeGuide(false); // the Home list's one-time hint dialog, already seen
        AppRunner.start();
        TabHomeFragment home = HomeNavigator.getInstance().findFragmentByTag(TabHomeFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home tab's enter animation
        // An exact one-item list shows that Home loaded topic 1 and nothing from another circle.
        AppRunner.waitUntil("the circle's posts", () -> TeleportTest.posts(home).equals(Arrays.asList("字由大学的操场")));
        assertEquals("字由大学", home.getLocationView().getText().toString());
        assertEquals(1, CircleManager.getInstance().getLocation().getTopicId()); // topic 1

        home.getLocationView().performClick();
        AppRunner.waitUntil("the teleport screen", () -> nav.getTopFragment() instanceof TeleportFragment);
        TeleportFragment screen = (TeleportFragment) nav.getTopFragment();
        assertTrue(AppRunner.visibleTexts(screen.getView()).contains("字由大学"));
        // No confirmation dialog is expected here, unlike a savable place, so the click goes
        // straight to the refusal.
        AppRunner.click(screen.getView(), "保存");
        // The refusal shows as a popup window, so it is read from the latest PopupWindow rather
        // than from a toast or a dialog.
        assertEquals(Arrays.asList("当前位置不能保存"), AppRunner.visibleTexts(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        // The button keeps its "保存" text instead of turning to "已保存" as after a successful save.
        assertEquals("保存", screen.binding.button.getText().toString());
        // call uses the app's own user id, so a null "data" means that user has no saved position
        // on the server, whatever far-writer did.
        assertTrue("nothing saved on the server", TeleportTest.call("User&a=getPosition").isNull("data"));
    }
}
