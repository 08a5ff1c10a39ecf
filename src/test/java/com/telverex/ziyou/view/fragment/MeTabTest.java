package com.telverex.ziyou.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.PushConsts;
import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.R;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.MeTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.push.PushCenter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** J7: the Me tab's "my posts" and the notify switches, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void myPostsListsWhatIPostedAndTheSoundSwitchSilencesCommentPushes() throws Exception {
        SettingsStore.getInstance().setShouldShowGuide(false);
        ActivityController<MainActivity> controller = AppRunner.start();
        AppRunner.waitUntil("the main screen", () -> top() instanceof MainFragment);
        post("第一条：图书馆几点关门");
        post("第二条：操场今晚有电影");

        MainNavigator.getInstance().getRadioGroup().getButton(3).performClick();
        AppRunner.waitUntil("the Me tab", () -> MeTabNavigator.getInstance().getMeFragment().getView() != null);
        View me = MeTabNavigator.getInstance().getMeFragment().getView();
        me.findViewById(R.id.myYaks).performClick();
        AppRunner.waitUntil("my posts", () -> top() instanceof UserZiyouFragment && ((UserZiyouFragment) top()).getItemList().size() == 2);
        List<String> texts = AppRunner.visibleTexts(top().getView());
        assertTrue(texts.toString(), texts.contains("我发布过的"));
        int second = texts.indexOf("第二条：操场今晚有电影"), first = texts.indexOf("第一条：图书馆几点关门");
        assertTrue("latest first: " + texts, second >= 0 && first > second);

        // settings › new message alert › sound off
        MainNavigator.getInstance().popFragment();
        AppRunner.idle();
        ((ViewGroup) me.findViewById(R.id.titleBar_rightLayout)).getChildAt(0).performClick();
        AppRunner.waitUntil("settings", () -> top() instanceof SettingsFragment);
        top().getView().findViewById(R.id.notify_setting).performClick();
        AppRunner.waitUntil("notify settings", () -> top() instanceof NotifySettingFragment);
        View soundRow = ((ViewGroup) top().getView()).getChildAt(2);
        assertEquals("声音", ((TextView) soundRow.findViewById(android.R.id.text1)).getText().toString());
        soundRow.findViewById(R.id.switch_button).performClick();
        AppRunner.waitUntil("sound stored off", () -> !SettingsStore.getInstance().isSoundEnabled());

        // the app in the background: a comment push posts a notification without sound
        controller.pause().stop();
        Notification notification = push("comment", "{\"content_id\":1,\"comment_id\":501,\"content\":\"x\",\"comment\":\"说得好\",\"type\":1}");
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        assertTrue((notification.defaults & Notification.DEFAULT_VIBRATE) != 0);
    }

    static BaseFragment top() {
        return MainNavigator.getInstance().getTopFragment();
    }

    /** Posts as this user through the app's ApiClient. */
    static void post(String text) {
        List<NameValuePair> params = new ArrayList<>();
        for (String[] kv : new String[][] {{"topic_id", "1001"}, {"title", ""}, {"content", text}, {"latitude", AppRunner.LAT},
                {"longitude", AppRunner.LNG}, {"push_num", "0"}, {"position", ""}}) {
            params.add(new BasicNameValuePair(kv[0], kv[1]));
        }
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
        AppRunner.waitUntil("post sent", () -> done.get() != 0);
        assertEquals(1, done.get());
    }

    /** Sends a push as the push service does and returns the notification it posts. */
    static Notification push(String type, String data) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).size();
        String payload = "{\"push_type\":\"" + type + "\",\"data\":" + data + "}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushCenter.PUSH_ACTION)
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("messageid", "m" + payload.hashCode())
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        AppRunner.waitUntil("a notification", () -> shadowOf(manager).size() > before);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }
}
