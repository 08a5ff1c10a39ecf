package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.igexin.sdk.PushConsts;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.preferences.DeviceIdentity;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.push.PushCenter;
import com.telverex.ziyou.tools.Codec;
import com.telverex.ziyou.tools.database.SysNotifyDao;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** J6: the Notify tab's comment and system notices, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void aCommentByAnotherUserShowsOnTheNotifyTab() throws Exception {
        MainActivity activity = startAtMainScreen().get();
        int me = GlobalSettings.getUserId();
        int post = api("Content&a=sendContent", me, AppConstants.buildDailyKey(), "topic_id", "1001", "title", "",
                "content", "图书馆几点关门？", "latitude", AppRunner.LAT, "longitude", AppRunner.LNG, "push_num", "0").getInt("id");
        int other = api("User&a=registerUser", 0, null, "imei", "aimeiother", "type", "1",
                "str_client", DeviceIdentity.buildSignature()).getInt("user_id");
        api("Comment&a=sendComment", other, token(other), "content_id", "" + post, "content", "晚上十点");

        System.out.println("DBG posted " + System.currentTimeMillis());
        activity.findViewById(R.id.toolbar_notify).performClick();
        AppRunner.idle();
        TabNotifyFragment tab = NotifyTabNavigator.getInstance().getNotifyFragment();
        tab.getRefreshLayout().getConfig().listOne.setRefreshing(); // the user pulls the replies down
        System.out.println("DBG pulled " + System.currentTimeMillis());
        try { AppRunner.waitUntil("the notice", () -> AppRunner.visibleTexts(tab.getView()).contains("晚上十点")); } finally {
            System.out.println("DBG notices=" + com.telverex.ziyou.comment.NoticeManager.getInstance().getNotices().size()
              + " adapter=" + tab.getRefreshLayout().getFirstListView().getAdapter().getCount() + " children=" + tab.getRefreshLayout().getFirstListView().getChildCount()
              + " h=" + tab.getRefreshLayout().getFirstListView().getHeight() + " texts=" + AppRunner.visibleTexts(tab.getView()) + " state=" + tab.getRefreshLayout().getConfig().listOne.getState()); }
        assertTrue(AppRunner.visibleTexts(tab.getView()).contains("图书馆几点关门？"));
    }

    @Test
    public void aSystemNoticePushIsStoredCountedOnceAndItsNotificationOpensTheSystemPage() throws Exception {
        ActivityController<MainActivity> controller = startAtMainScreen();
        int countBefore = SettingsStore.getInstance().getSysNotifyUnReadCount();
        controller.pause().stop(); // the app in the background

        System.out.println("DBG push " + System.currentTimeMillis());
        push("{\"push_type\":\"sys_notice\",\"data\":{\"title\":\"字由\",\"content\":\"新版本上线了\",\"type\":2,"
                + "\"url\":\"http://127.0.0.1/\",\"allow\":1,\"id\":0}}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.waitUntil("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        AppRunner.waitUntil("the count", () -> SettingsStore.getInstance().getSysNotifyUnReadCount() > countBefore);
        assertEquals(countBefore + 1, SettingsStore.getInstance().getSysNotifyUnReadCount());
        assertEquals("新版本上线了", SysNotifyDao.getInstance().getAllNotices().get(0).getLocation());

        System.out.println("DBG notified " + System.currentTimeMillis());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller.restart().newIntent(opened).resume(); // a singleTask activity gets the intent
        AppRunner.waitUntil("the system page", () -> NotifyTabNavigator.getInstance().getNotifyFragment() != null
                && NotifyTabNavigator.getInstance().getNotifyFragment().getRefreshLayout().getConfig().viewPager.getCurrentItem() == 1);
        TabNotifyFragment tab = NotifyTabNavigator.getInstance().getNotifyFragment();
        assertTrue(AppRunner.visibleTexts(tab.getView()).contains("新版本上线了"));
        assertEquals(View.GONE, tab.getRedPointView().getVisibility());
        assertEquals(0, SettingsStore.getInstance().getSysNotifyUnReadCount());
    }

    // ---- helpers ----

    static ActivityController<MainActivity> startAtMainScreen() throws Exception {
        SettingsStore.getInstance().setShouldShowGuide(false);
        long t0 = System.currentTimeMillis();
        ActivityController<MainActivity> controller = AppRunner.start();
        System.out.println("DBG started " + (System.currentTimeMillis() - t0));
        AppRunner.waitUntil("the main screen", () -> MainFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()));
        System.out.println("DBG main " + (System.currentTimeMillis() - t0));
        return controller;
    }

    /** The push service's broadcast of a pass-through message. */
    static void push(String payload) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushCenter.PUSH_ACTION)
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("messageid", "m" + payload.hashCode())
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
    }

    /** The token the app makes, for any user. */
    static String token(int userId) {
        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH");
        hour.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return Codec.encode("YOUR_KEY_SALT" + hour.format(new Date()) + userId);
    }

    /** A plain form post to the server as the given user; returns the reply's data. */
    static JSONObject api(String call, int userId, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder(token == null ? "" : "user_id=" + userId + "&token=" + token);
        for (int i = 0; i < kv.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.BASE_URL + call).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(reply.toString(), 0, reply.getInt("error_code"));
        return reply.optJSONObject("data");
    }
}
