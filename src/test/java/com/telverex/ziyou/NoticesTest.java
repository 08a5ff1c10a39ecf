/*
 * Follows two notice paths through the running app: a reply from a second user appearing on the
 * Notify tab, and a system notice delivered as a push broadcast while the activity is stopped. A
 * test starts at the main screen with startAtMainScreen, seeds server data, then drives the tab or
 * sends a push. The app is expected to store the pushed notice, count it and post a notification,
 * whose content intent the test sends and hands back to the activity as a new intent. The helpers
 * here are shared with NotificationRulesTest.
 */
package com.telverex.ziyou;

import static com.telverex.ziyou.api.TestServer.api;
import static com.telverex.ziyou.api.TestServer.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.igexin.sdk.PushConsts;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.push.PushCenter;
import com.telverex.ziyou.tools.database.SysNotifyDao;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Notices: a reply from another user on the Notify tab; a system notice pushed, notified and opened. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void aCommentByAnotherUserShowsOnTheNotifyTabAndASystemNoticePushOpensItsSystemPage() throws Exception {
        ActivityController<MainActivity> controller = startAtMainScreen();
        MainActivity activity = controller.get();
        // The post belongs to the app's own registered user, so a comment on it from another
        // account is a reply to this user.
        int post = sendPost(GlobalSettings.getUserId(), "图书馆几点关门？");
        int other = register("aimeiother");
        api(other, "Comment&a=sendComment", "content_id", "" + post, "content", "晚上十点");

        // the Notify tab, its replies pulled down
        AppRunner.click(activity.getWindow().getDecorView(), "消息");
        TabNotifyFragment tab = NotifyTabNavigator.getInstance().getNotifyFragment();
        // Starting a refresh on the first list pulls the replies from the server rather than
        // waiting for a later load.
        tab.getRefreshLayout().getConfig().listOne.setRefreshing();
        AppRunner.waitUntil("the reply", () -> AppRunner.visibleTexts(tab.getView()).contains("晚上十点"));
        assertTrue(AppRunner.visibleTexts(tab.getView()).contains("图书馆几点关门？"));
        // Exactly one notice: the single comment.
        assertEquals(1, NoticeManager.getInstance().getNotices().size());

        // in the background a system notice arrives as a push: stored, counted once, notified
        AppRunner.click(activity.getWindow().getDecorView(), "首页");
        // Pause and stop put the activity in the background, where the push is expected to raise a
        // notification.
        controller.pause().stop();
        // push_type names the kind of notice, and the data fields make up the stored notice whose
        // content is checked below.
        push("{\"push_type\":\"sys_notice\",\"data\":{\"title\":\"字由\",\"content\":\"新版本上线了\",\"type\":2,"
                + "\"url\":\"http://www.share-home.example/\",\"allow\":1,\"id\":0}}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.waitUntil("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        AppRunner.waitUntil("the notice listed", () -> NoticeManager.getInstance().getUnreadItems().size() == 1);
        // Counted once: the stored unread count is 1 and the tab's red dot is visible.
        assertEquals(1, SettingsStore.getInstance().getSysNotifyUnReadCount());
        assertEquals(View.VISIBLE, tab.getRedPointView().getVisibility());
        assertEquals("新版本上线了", SysNotifyDao.getInstance().getAllNotices().get(0).getContent());

        // tapping it: Android starts its intent, which the running singleTask activity gets
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is handed to the existing activity through restart and newIntent rather than
        // to a new one, and then the activity is resumed.
        controller.restart().newIntent(opened).resume();
        // Gives the delayed work after resume 300 ms of main-looper time before the checks.
        later(300);
        assertTrue(((RadioButton) activity.findViewById(R.id.toolbar_notify)).isChecked());
        // Page 1 of the tab's pager is the system page; opening it is expected to hide the red dot
        // and zero the unread count.
        assertEquals(1, tab.getRefreshLayout().getConfig().viewPager.getCurrentItem());
        AppRunner.idle();
        assertTrue(AppRunner.visibleTexts(tab.getView()).contains("新版本上线了"));
        assertEquals(View.GONE, tab.getRedPointView().getVisibility());
        assertEquals(0, SettingsStore.getInstance().getSysNotifyUnReadCount());
    }

    // ---- helpers for the notice tests ----

    /** A later start (registered, guide seen) at the four tabs, after the home tab's first load of the replies. */
    static ActivityController<MainActivity> startAtMainScreen() throws Exception {
        SettingsStore.getInstance().setShouldShowGuide(false);
        SettingsStore.getInstance().setShowHomeGuide(false); // the Home list's one-time hint dialog, already seen
        ActivityController<MainActivity> controller = AppRunner.start();
        // Waits for MainFragment on top, the state both notice tests start from.
        AppRunner.waitUntil("the main screen", () -> MainFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()));
        // A second of main-looper time for the delayed work of start-up.
        later(1000);
        AppRunner.waitUntil("the first load of the replies", () -> NoticeManager.getInstance().getRefreshMode() != -111);
        return controller;
    }

    /** Lets the app's delayed work on the main thread run, as time passing would. */
    static void later(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The push service's broadcast of a pass-through message. */
    public static void push(String payload) {
        // The intent carries the push library's GET_MSG_DATA command, a messageid built from the
        // payload's hash so the same payload always gives the same id, and the payload as UTF-8
        // bytes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushCenter.PUSH_ACTION)
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("messageid", "m" + payload.hashCode())
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
    }

    static int sendPost(int userId, String text) throws Exception {
        // The server's reply to sendContent carries the new post's id, which is returned; the
        // position is AppRunner's LAT and LNG.
        return api(userId, "Content&a=sendContent", "topic_id", "1", "title", "", "content", text,
                "latitude", AppRunner.LAT, "longitude", AppRunner.LNG, "push_num", "0").getInt("id");
    }
}
