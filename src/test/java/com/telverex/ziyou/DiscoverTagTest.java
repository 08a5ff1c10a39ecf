/*
 * Checks that the Discover tab shows the server's topics and schools in a fixed order, and that a
 * tag's page lists its posts by time and by votes and can post into the tag. Posts are seeded
 * through TestServer under topic 1, three with tag_id 2 and one without; the app then runs through
 * AppRunner and the test clicks through the tab, the tag page and the send screen. The last step
 * queries ApiClient directly to confirm the new post is stored under the tag. contents and top are
 * also used by DiscoverRulesTest.
 */
package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.SendMessageFragment;
import com.telverex.ziyou.view.fragment.TabDiscoverFragment;
import com.telverex.ziyou.view.fragment.TagFragment;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** The Discover tab and a tag's page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTagTest {

    @Test
    public void discoverListsTheServersTopicsAndSchoolsAndATagListsItsPostsLatestAndHot() throws Exception {
        TestServer.ensure();
        int writer = TestServer.register("tag-writer"), voter = TestServer.register("tag-voter");
        for (String text : new String[] {"谁丢了蓝色水杯", "捡到一张饭卡", "找回了钥匙"}) {
            // tag_id 2 files these three under 失物招领, the tag opened below; each post is newer than
            // the one before, so the latest list shows them in reverse.
            TestServer.api(writer, "Content&a=sendContent", "topic_id", "1", "tag_id", "2", "content", text, "push_num", "0");
        }
        // Without a tag_id this post must stay off the tag's page, which is why that list holds
        // exactly three rows.
        TestServer.api(writer, "Content&a=sendContent", "topic_id", "1", "content", "没有标签的帖子", "push_num", "0");
        // After this vote the hot list below expects 捡到一张饭卡 at the top.
        HomeTabTest.vote(voter, 2);

        SettingsStore.getInstance().setShouldShowGuide(false);
        AppRunner.start();
        AppRunner.waitUntil("the main screen", () -> top() instanceof MainFragment);
        MainNavigator.getInstance().getRadioGroup().getButton(1).performClick();
        AppRunner.waitUntil("the topics and schools", () -> TabDiscoverFragment.getInstance().getView() != null
                && AppRunner.visibleTexts(TabDiscoverFragment.getInstance().getView()).contains("南山理工"));
        View discover = TabDiscoverFragment.getInstance().getView();
        // the circle's and every circle's topics, then the schools, nearest first
        List<String> texts = AppRunner.visibleTexts(discover);
        assertEquals(Arrays.asList("话题", "表白墙", "失物招领", "二手交易", "字由大学新鲜事", "校园指南",
                "偷看其他学校", "东湖学院", "北岭师范", "南山理工"), texts.subList(texts.indexOf("话题"), texts.size()));

        AppRunner.click(discover, "失物招领");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page's enter animation
        TagFragment tag = (TagFragment) top();
        // The first list is 最新; the second is 热门, filled once its indicator tab is chosen.
        SwitchPtrController lists = tag.getPageSwitcher();
        AppRunner.waitUntil("最新", () -> HomeTabTest.rows(lists.getFirstListView()).size() == 3);
        assertEquals(Arrays.asList("找回了钥匙", "捡到一张饭卡", "谁丢了蓝色水杯"), contents(lists.getFirstListView()));
        List<String> seen = AppRunner.visibleTexts(tag.getView());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("失物招领", "最新", "热门", "找回了钥匙")));

        ((ViewGroup) tag.getView().findViewById(R.id.indicator)).getChildAt(1).performClick();
        AppRunner.waitUntil("热门", () -> HomeTabTest.rows(lists.getSecondListView()).size() == 3);
        assertEquals("捡到一张饭卡", contents(lists.getSecondListView()).get(0));

        // the add button (the tag allows posting) writes a post into the tag
        View add = DiscoverRulesTest.addButton(lists);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Cleared before the click; the test then expects the send screen to be on top right away.
        SettingsStore.getInstance().setShowSendRule(false);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SendMessageFragment send = (SendMessageFragment) top();
        send.getBinding().contentEdit.setText("谁的学生证落在图书馆");
        send.getSendButton().performClick();
        // Sending returns to the same TagFragment instance, whose first list is expected to show
        // the new post on top without a manual refresh.
        AppRunner.waitUntil("back on the tag", () -> top() == tag);
        assertEquals("谁的学生证落在图书馆", contents(lists.getFirstListView()).get(0));
        // the server holds it under the tag
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tag_id", "2"));
        params.add(new BasicNameValuePair("time_type", "1"));
        AtomicReference<Map> reply = new AtomicReference<>();
        // The reply arrives through the callback, so it is kept in an AtomicReference and polled
        // by waitUntil.
        ApiClient.getInstance().getContentByTag(params, new ResultCallback() {
            @Override
            public void onSuccess(Map map) {
                reply.set(map);
            }
        });
        AppRunner.waitUntil("the tag's posts", () -> reply.get() != null);
        // Key 1 of the result map holds the list of Post, and its first entry is expected to be
        // the post just sent.
        assertEquals("谁的学生证落在图书馆", ((List<Post>) reply.get().get(1)).get(0).getContent());
    }

    static List<String> contents(android.widget.ListView list) {
        // Maps the Post items of a list, skipping items of other types, to their content text in
        // list order.
        return HomeTabTest.rows(list).stream().map(Post::getContent).collect(Collectors.toList());
    }

    static com.telverex.ziyou.view.fragment.BaseFragment top() {
        // The fragment on top of MainNavigator's stack, used to check which screen a click opened.
        return MainNavigator.getInstance().getTopFragment();
    }
}
