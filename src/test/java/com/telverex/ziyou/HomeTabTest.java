package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Building;
import com.telverex.ziyou.preferences.DeviceIdentity;
import com.telverex.ziyou.tools.Codec;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.TabHomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeListsTheCirclesPostsNewestFirstAndByVotesAndPullUpBringsTheNextPage() throws Exception {
        TestServer.ensure();
        int writer = register("home-writer"), voter1 = register("home-voter1"), voter2 = register("home-voter2");
        for (int i = 1; i <= 25; i++) {
            api(writer, "Content&a=sendContent", "topic_id", "1001", "content", "帖子" + i, "push_num", "0");
        }
        vote(voter1, 3); vote(voter2, 3); vote(voter1, 10);

        SettingsStore.getInstance().setShouldShowGuide(false);
        AppRunner.start();
        TabHomeFragment home = (TabHomeFragment) HomeNavigator.getInstance().findFragmentByTag(TabHomeFragment.class.getName());
        SwitchPtrController lists = home.getRefreshLayout();
        try { AppRunner.waitUntil("page one", () -> rows(lists.getFirstListView()).size() == 20); } catch (AssertionError e) {
            System.err.println("DBG state=" + lists.getConfig().listOne.getState() + " msgs=" + com.telverex.ziyou.comment.CircleManager.getInstance().getMessages().size()
                + " lat=" + com.telverex.ziyou.application.navigation.AppConstants.latitude + " loc=" + com.telverex.ziyou.comment.CircleManager.getInstance().getLocation().getName()
                + " top=" + com.telverex.ziyou.application.navigation.MainNavigator.getInstance().getTopFragmentTag() + " count=" + lists.getFirstListView().getCount()
                + " texts=" + AppRunner.visibleTexts(lists.getConfig().rootView));
            throw e; }
        assertEquals("帖子25", rows(lists.getFirstListView()).get(0).getContent());
        assertEquals("帖子6", rows(lists.getFirstListView()).get(19).getContent());
        List<String> seen = AppRunner.visibleTexts(lists.getConfig().rootView);
        assertTrue(seen.toString(), seen.contains("帖子25") && seen.contains("字由大学"));

        // page two, "热门": tapping its title
        ViewGroup indicator = lists.getConfig().rootView.findViewById(R.id.indicator);
        indicator.getChildAt(1).performClick();
        AppRunner.waitUntil("page two", () -> rows(lists.getSecondListView()).size() == 20);
        assertEquals("帖子3", rows(lists.getSecondListView()).get(0).getContent());
        assertEquals("帖子10", rows(lists.getSecondListView()).get(1).getContent());

        // back on page one, reaching the bottom brings the rest
        indicator.getChildAt(0).performClick();
        ListView first = lists.getFirstListView();
        first.setSelection(first.getCount() - 1);
        AppRunner.waitUntil("page one's next page", () -> rows(first).size() == 25);
        assertEquals("帖子1", rows(first).get(24).getContent());
    }

    static List<Building> rows(ListView list) {
        List<Building> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Building) rows.add((Building) list.getItemAtPosition(i));
        }
        return rows;
    }

    /** Another user, registered as the app registers. */
    static int register(String imei) throws Exception {
        return new JSONObject(post("User&a=registerUser", "str_client", DeviceIdentity.buildSignature(), "imei", imei))
                .getJSONObject("data").getInt("user_id");
    }

    static void vote(int user, int post) throws Exception {
        api(user, "Vote&a=sendVote", "message_id", "" + post, "vote_status", "1");
    }

    /** A call as another user, with the token the app makes for its user. */
    static void api(int user, String call, String... kv) throws Exception {
        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH");
        hour.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 4);
        all[kv.length] = "user_id"; all[kv.length + 1] = "" + user;
        all[kv.length + 2] = "token"; all[kv.length + 3] = Codec.encode("YOUR_KEY_SALT" + hour.format(new Date()) + user);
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
