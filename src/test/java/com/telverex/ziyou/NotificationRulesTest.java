/*
 * Checks notices with the activity in the background: with the notice setting off a system notice
 * is stored and counted without a notification; with it on, bar and comment notices are notified
 * and tapping them opens their post; the system page clears its dot when opened, opens a tag
 * notice and empties on 清空. It builds on NoticesTest's helpers, and each background step pauses
 * and stops the controller before pushing, after which tap brings the activity back through the
 * notification's intent. The unread list is fetched once and its size read again after later
 * steps.
 */
package com.telverex.ziyou;

import static com.telverex.ziyou.api.TestServer.api;
import static com.telverex.ziyou.NoticesTest.later;
import static com.telverex.ziyou.NoticesTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.database.SysNotifyDao;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;
import com.telverex.ziyou.view.fragment.TagFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** In the background: the notify setting; bar and comment notifications opening their post; the system page's tap and clear. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    @Test
    public void noticesOffNotifyNothingNotificationsOpenTheirPostAndTheSystemPageOpensAndClears() throws Exception {
        ActivityController<MainActivity> controller = NoticesTest.startAtMainScreen();
        MainActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        int me = GlobalSettings.getUserId();
        int post = NoticesTest.sendPost(me, "新生群在这里");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // notices switched off: a system notice is stored and counted, nothing is shown
        controller.pause().stop();
        // Set after stopping and before the push so the setting is in force when the broadcast
        // arrives.
        SettingsStore.getInstance().setNoticeEnabled(false);
        // A notice of type 1 with id 2 and title 失物招领; tapping its row later is expected to open a
        // TagFragment with that title.
        push("{\"push_type\":\"sys_notice\",\"data\":{\"title\":\"失物招领\",\"content\":\"谁丢了校园卡\",\"type\":1,\"url\":\"\",\"allow\":1,\"id\":2}}");
        // Fetched once; the later size checks expect this same list to follow the stored notices.
        List<SysNotice> unread = NoticeManager.getInstance().getUnreadItems();
        AppRunner.waitUntil("the notice stored", () -> unread.size() == 1);
        assertEquals(1, SettingsStore.getInstance().getSysNotifyUnReadCount());
        // Nothing is posted while notices are off.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // notices on: a bar notice (not kept) is notified, and its notification opens its post
        SettingsStore.getInstance().setNoticeEnabled(true);
        // data.id carries the post the notification should open.
        push("{\"push_type\":\"bar_notice\",\"data\":{\"title\":\"字由\",\"content\":\"新生必看\",\"type\":3,\"url\":\"\",\"allow\":0,\"id\":" + post + "}}");
        tap(controller, waitForNotification(nm, "新生必看"));
        assertEquals(post, ((MessageDetailFragment) MainNavigator.getInstance().getTopFragment()).getDataModel().getContent().getId());
        // unread stays at 1, as the bar notice is not added to the stored list.
        assertEquals(1, unread.size());
        // Pops the detail so the next step starts from the main screen.
        MainNavigator.getInstance().popFragment();
        AppRunner.idle();

        // a reply notified: the badge rises; its notification opens the post, is cancelled, and the notice is read
        int other = TestServer.register("aimeiother");
        api(other, "Comment&a=sendComment", "content_id", "" + post, "content", "我也是新生");
        // The notice is read back from the server's getUserNotice and sent whole as the push's
        // data, so the push carries the notice the server holds.
        JSONObject notice = api(me, "User&a=getUserNotice", "id", "0", "time_type", "1")
                .getJSONArray("notice_info").getJSONObject(0);
        controller.pause().stop();
        push("{\"push_type\":\"comment\",\"data\":" + notice + "}");
        // The expected text includes the comment's content in quotes.
        Notification reply = waitForNotification(nm, "某同学回复了你：\"我也是新生\"");
        AppRunner.waitUntil("the badge", () -> "1".contentEquals(((TextView) activity.findViewById(R.id.toolbar_notify_count)).getText()));
        tap(controller, reply);
        assertEquals(post, ((MessageDetailFragment) MainNavigator.getInstance().getTopFragment()).getDataModel().getContent().getId());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_notify_count).getVisibility());
        // The first notice's isRead becomes 1, and the reply's notification is no longer among the
        // posted ones.
        assertEquals(1, NoticeManager.getInstance().getNotices().get(0).getIsRead());
        assertTrue(shadowOf(nm).getAllNotifications().stream().noneMatch(n -> n == reply));
        MainNavigator.getInstance().popFragment();
        AppRunner.idle();

        // the system page: its red dot until opened, a tap on the tag notice opens the tag, "清空" clears it
        AppRunner.click(screen, "消息");
        TabNotifyFragment tab = NotifyTabNavigator.getInstance().getNotifyFragment();
        assertEquals(View.VISIBLE, tab.getRedPointView().getVisibility());
        // Switching the pager to page 1, the system page, is what hides the red dot and zeroes the
        // count.
        tab.getRefreshLayout().getConfig().viewPager.setCurrentItem(1);
        assertEquals(View.GONE, tab.getRedPointView().getVisibility());
        assertEquals(0, SettingsStore.getInstance().getSysNotifyUnReadCount());
        ListView list = tab.getRefreshLayout().getSecondListView();
        // One row, the stored 失物招领 notice, since the bar notice was never stored.
        AppRunner.waitUntil("the row", () -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRunner.idle();
        assertEquals(TagFragment.class.getName(), MainNavigator.getInstance().getTopFragmentTag());
        assertTrue(AppRunner.visibleTexts(MainNavigator.getInstance().getTopFragment().getView()).contains("失物招领"));
        MainNavigator.getInstance().popFragment();
        AppRunner.idle();
        AppRunner.click(tab.getView(), "清空");
        // The confirm dialog's agree button runs the clear, after which the in-memory list and the
        // database both hold 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_agree).performClick();
        AppRunner.idle();
        assertEquals(0, unread.size());
        assertEquals(0, SysNotifyDao.getInstance().getAllNotices().size());
        // A second 清空 on the empty page is expected to show a toast rather than clear anything.
        AppRunner.click(tab.getView(), "清空");
        assertEquals("没有通知可以清空", ShadowToast.getTextOfLatestToast());
    }

    private static Notification waitForNotification(NotificationManager nm, String text) {
        // A one-element array lets the lambda record the match it finds, since a local captured by
        // a lambda must be effectively final.
        Notification[] found = new Notification[1];
        // Matches on the notification's EXTRA_TEXT; String.valueOf turns a missing text into the
        // string "null", so equals never receives null.
        AppRunner.waitUntil("the notification " + text, () -> (found[0] = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Android starts the notification's intent; the running singleTask activity gets it. */
    private static void tap(ActivityController<MainActivity> controller, Notification notification) throws Exception {
        notification.contentIntent.send();
        // restart before newIntent and resume after follow the lifecycle of a stopped activity
        // being brought back; the intent is the one that sending recorded.
        controller.restart().newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
        // Delayed work runs and the looper idles, so the opened fragment is on top when the caller
        // checks.
        later(300);
        AppRunner.idle();
    }
}
