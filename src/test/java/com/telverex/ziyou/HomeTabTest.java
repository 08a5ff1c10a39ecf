package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Building;
import com.telverex.ziyou.preferences.DeviceIdentity;
import com.telverex.ziyou.tools.Codec;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;
import com.telverex.ziyou.view.fragment.TabHomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** J2: the Home tab lists the circle's posts from the server, newest first and by votes, and loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeListsTheCirclesPostsNewestFirstAndByVotesAndReachingTheBottomBringsTheNextPage() throws Exception {
        TestServer.ensure();
        int writer = register("home-writer"), voter1 = register("home-voter1"), voter2 = register("home-voter2");
        for (int i = 1; i <= 25; i++) api(writer, "Content&a=sendContent", "topic_id", "1001", "content", "帖子" + i, "push_num", "0");
        vote(voter1, 3);
        vote(voter2, 3);
        vote(voter1, 10);

        SettingsStore.getInstance().setShouldShowGuide(false);
        AppRunner.start();
        TabHomeFragment home = (TabHomeFragment) HomeNavigator.getInstance().findFragmentByTag(TabHomeFragment.class.getName());
        SwitchPtrController lists = home.getRefreshLayout();
        View root = lists.getConfig().rootView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab's enter animation, then its 250 ms reset
        AppRunner.waitUntil("page one", () -> rows(lists.getFirstListView()).size() == 20);
        assertEquals("帖子25", rows(lists.getFirstListView()).get(0).getContent());
        assertEquals("帖子6", rows(lists.getFirstListView()).get(19).getContent());
        List<String> seen = AppRunner.visibleTexts(root);
        assertTrue(seen.toString(), seen.indexOf("帖子25") >= 0 && seen.indexOf("帖子25") < seen.indexOf("帖子24"));
        assertEquals("字由大学", home.getLocationView().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // then, once, the score hint
        assertEquals(Arrays.asList("字由度是字由世界的积分，将来会有神奇的作用", "知道啦"),
                AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertFalse(SettingsStore.getInstance().isShowHomeGuide());

        AppRunner.click(root, "热门");
        AppRunner.waitUntil("page two", () -> rows(lists.getSecondListView()).size() == 20);
        assertEquals(Arrays.asList("帖子3", "帖子10", "帖子25"), contents(rows(lists.getSecondListView()).subList(0, 3)));

        AppRunner.click(root, "最新");
        ListView first = lists.getFirstListView();
        first.setSelection(first.getCount() - 1);
        AppRunner.waitUntil("the next page", () -> rows(first).size() == 25);
        assertEquals("帖子1", rows(first).get(24).getContent());
        // a short page: no more pages to pull up
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lists.getConfig().listOne.getMode());

        first.setSelection(0);
        AppRunner.idle();
        for (int i = 0; i < first.getChildCount(); i++) {
            if (AppRunner.visibleTexts(first.getChildAt(i)).contains("帖子25")) first.getChildAt(i).performClick();
        }
        AppRunner.idle();
        assertEquals(MessageDetailFragment.class.getName(), MainNavigator.getInstance().getTopFragmentTag());
    }

    static List<Building> rows(ListView list) {
        List<Building> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Building) rows.add((Building) list.getItemAtPosition(i));
        }
        return rows;
    }

    static List<String> contents(List<Building> rows) {
        List<String> texts = new ArrayList<>();
        for (Building row : rows) texts.add(row.getContent());
        return texts;
    }

    /** Another user, registered as the app registers. */
    static int register(String imei) throws Exception {
        return new JSONObject(post("User&a=registerUser", "str_client", DeviceIdentity.buildSignature(), "imei", imei))
                .getJSONObject("data").getInt("user_id");
    }

    static void vote(int user, int post) throws Exception {
        api(user, "Vote&a=sendVote", "message_id", "" + post, "vote_status", "1");
    }

    /** A call of the server's API as another user, with the token the app makes for its user. */
    static void api(int user, String call, String... kv) throws Exception {
        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH");
        hour.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String[] all = Arrays.copyOf(kv, kv.length + 4);
        all[kv.length] = "user_id";
        all[kv.length + 1] = "" + user;
        all[kv.length + 2] = "token";
        all[kv.length + 3] = Codec.encode("YOUR_KEY_SALT" + hour.format(new Date()) + user);
        assertEquals(0, new JSONObject(post(call, all)).getInt("error_code"));
    }

    static String post(String call, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ApiClient.BASE_URL + call).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
