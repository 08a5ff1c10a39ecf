/*
 * Drives the app under Robolectric from the Me tab. Two posts go out through the app's own
 * ApiClient, and the my-posts screen must list them newest first. The notify settings' sound
 * switch is then turned off, and push payloads are fed in while the activity is stopped to see
 * which notifications keep their sound. The static helpers share one flow: startAtMeTab sets a 1
 * ms frame delay before the app starts, waitFor steps the main looper until a condition holds, and
 * top and shown read MainNavigator's top fragment.
 */
package com.telverex.ziyou.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telverex.ziyou.NoticesTest;
import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.R;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.MeTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The Me tab's "my posts" and the notify switches, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void myPostsListsWhatIPostedAndTheSoundSwitchSilencesCommentPushes() throws Exception {
        // The controller is kept so the activity can later be paused and stopped, which puts the
        // app in the background for the push checks.
        ActivityController<MainActivity> controller = startAtMeTab();
        post("第一条：图书馆几点关门");
        post("第二条：操场今晚有电影");
        View me = MeTabNavigator.getInstance().getMeFragment().getView();
        me.findViewById(R.id.myYaks).performClick();
        // Both the fragment kind and an item count of exactly two are required, because the list
        // fills only after the server replies, and waitFor keeps stepping the looper until that
        // reply is bound.
        waitFor("my posts", () -> shown(UserZiyouFragment.class) && ((UserZiyouFragment) top()).getItemList().size() == 2);
        List<String> texts = AppRunner.visibleTexts(top().getView());
        assertTrue(texts.toString(), texts.contains("我发布过的"));
        // indexOf gives -1 for a missing text, so the check first demands that the second post is
        // shown, then that the first post appears after it.
        int second = texts.indexOf("第二条：操场今晚有电影"), first = texts.indexOf("第一条：图书馆几点关门");
        assertTrue("latest first: " + texts, second >= 0 && first > second);

        // settings › new message alert › sound off
        MainNavigator.getInstance().popFragment();
        ((ViewGroup) me.findViewById(R.id.titleBar_rightLayout)).getChildAt(0).performClick();
        waitFor("settings", () -> shown(SettingsFragment.class));
        top().getView().findViewById(R.id.notify_setting).performClick();
        waitFor("notify settings", () -> shown(NotifySettingFragment.class));
        // The sound row is taken by position, as the third child of the settings root, and the
        // label check that follows makes a reordered layout fail here rather than click the wrong
        // switch.
        View soundRow = ((ViewGroup) top().getView()).getChildAt(2);
        assertEquals("声音", ((TextView) soundRow.findViewById(android.R.id.text1)).getText().toString());
        soundRow.findViewById(R.id.switch_button).performClick();
        // Waiting on SettingsStore rather than on the switch's look proves the click reached the
        // stored setting.
        waitFor("sound stored off", () -> !SettingsStore.getInstance().isSoundEnabled());

        // the app in the background: a comment push posts a notification without sound
        controller.pause().stop();
        Notification notification = push("comment", "{\"content_id\":1,\"comment_id\":501,\"content\":\"x\",\"comment\":\"说得好\",\"type\":1}");
        // The sound bit must be clear while the vibrate bit stays set, so only sound is silenced,
        // not every default.
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        assertTrue((notification.defaults & Notification.DEFAULT_VIBRATE) != 0);
        // the switch is for replies only: a system notice still sounds
        notification = push("sys_notice", "{\"title\":\"字由\",\"content\":\"维护通知\",\"type\":2,\"url\":\"\",\"allow\":1,\"id\":0}");
        assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
    }

    /**
     * The Me tab's ripple repeats forever (NineOldAndroids, a frame every 10 ms); with Robolectric's
     * 15 ms vsync step each frame is due at once and idle() never returns, so frames step by 1 ms and
     * waitFor moves the clock on itself.
     */
    static ActivityController<MainActivity> startAtMeTab() throws Exception {
        // This must come before the app starts, so that the endlessly repeating ripple never
        // leaves a frame due at once while the looper idles.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        SettingsStore.getInstance().setShouldShowGuide(false);
        SettingsStore.getInstance().setShowHomeGuide(false); // the Home list's one-time hint dialog, already seen
        ActivityController<MainActivity> controller = AppRunner.start();
        waitFor("the main screen", () -> shown(MainFragment.class));
        // Button 3 of the main radio group is the Me tab; the wait that follows checks that the Me
        // fragment's view exists.
        MainNavigator.getInstance().getRadioGroup().getButton(3).performClick();
        waitFor("the Me tab", () -> MeTabNavigator.getInstance().getMeFragment().getView() != null);
        return controller;
    }

    /** AppRunner.waitUntil, the clock moving on 50 ms a step (animations, delayed work). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 60 s of wall time. Each round fails past it, advances the looper clock
        // by 50 ms and sleeps 20 ms of real time so work on other threads can post its results.
        // For example, delayed work due in 200 ms of looper time runs within about four rounds.
        for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The top screen is of that kind and its view is in place. */
    static boolean shown(Class<? extends BaseFragment> kind) {
        // The view is checked too, because a fragment can already be on the navigator before its
        // view has been created.
        return kind.isInstance(top()) && top().getView() != null;
    }

    static BaseFragment top() {
        return MainNavigator.getInstance().getTopFragment();
    }

    /** Posts as this user through the app's ApiClient. */
    static void post(String text) throws InterruptedException {
        List<NameValuePair> params = new ArrayList<>();
        // The pairs describe a plain text post in topic 1 with an empty title and position and
        // push_num 0, and the coordinates come from AppRunner.
        for (String[] kv : new String[][] {{"topic_id", "1"}, {"title", ""}, {"content", text}, {"latitude", AppRunner.LAT},
                {"longitude", AppRunner.LNG}, {"push_num", "0"}, {"position", ""}}) {
            params.add(new BasicNameValuePair(kv[0], kv[1]));
        }
        // 0 means pending, 1 success and -1 error; the atomic makes the callback's write visible
        // to the waiting condition whichever thread runs the callback.
        AtomicInteger done = new AtomicInteger();
        ApiClient.getInstance().sendContent(params, new ResultCallback() {
            @Override
            public void onSuccess(Map map) {
                done.set(1);
            }

            @Override
            public void onError(Map map, int code) {
                done.set(-1);
            }
        });
        waitFor("post sent", () -> done.get() != 0);
        // An error reply also ends the wait, so this assertion turns that case into a failure
        // instead of going on with a post missing.
        assertEquals(1, done.get());
    }

    /** Sends a push as the push service does and returns the notification it posts. */
    static Notification push(String type, String data) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The snapshot is taken before the push so the new notification can be told apart from any
        // still posted earlier.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        // For example, type "comment" and data {"content_id":1,...} become
        // {"push_type":"comment","data":{"content_id":1,...}}.
        String payload = "{\"push_type\":\"" + type + "\",\"data\":" + data + "}";
        NoticesTest.push(payload);
        waitFor("a notification", () -> shadowOf(manager).size() > before.size());
        // waitFor has already seen the count grow, so at least one notification is not in the
        // snapshot and get() finds it.
        return shadowOf(manager).getAllNotifications().stream().filter(n -> !before.contains(n)).findFirst().get();
    }
}
