/*
 * Drives the app end to end against the test server to check the Discover tab's rules in one test.
 * It seeds posts and a vote through TestServer, stores a previous load's topic ids and read ids in
 * SettingsStore before AppRunner.start, then clicks through the tab and asserts on views, saved
 * ids and the badge. Each step runs the main looper or waits with AppRunner.waitUntil before
 * asserting, and goes back to the main screen so the next step starts from the Discover list. The
 * dot, addButton and back helpers are also used by DiscoverTagTest.
 */
package com.telverex.ziyou;

import static com.telverex.ziyou.DiscoverTagTest.contents;
import static com.telverex.ziyou.DiscoverTagTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.TabDiscoverFragment;
import com.telverex.ziyou.view.fragment.TagFragment;
import com.telverex.ziyou.view.fragment.TopicFragment;
import com.telverex.ziyou.view.fragment.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The Discover tab's rules: unread topics and the badge, the web topic, a school's topic page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRulesTest {

    @Test
    public void unreadTopicsCarryDotsAndOnlyNewOnesCountOnTheBadgeTopicsOpenTheirPagesSchoolsTheirTopic() throws Exception {
        // Called first, since every register and api call below goes to the test server.
        TestServer.ensure();
        int writer = TestServer.register("topic-writer"), voter = TestServer.register("topic-voter");
        // Both posts go under topic 1002, and they are the two rows the 东湖学院 page is later
        // expected to list, newest first.
        TestServer.api(writer, "Content&a=sendContent", "topic_id", "1002", "content", "食堂换了新菜单", "push_num", "0");
        TestServer.api(writer, "Content&a=sendContent", "topic_id", "1002", "content", "今晚有流星雨", "push_num", "0");
        // A single up-vote; the hot list below expects the older post, 食堂换了新菜单, to lead, so that
        // order does not follow time.
        HomeTabTest.vote(voter, 1);
        // a previous load saw topics 1 to 4, and topic 1 was read
        SettingsStore.getInstance().saveAllTagIds(Arrays.asList(1, 2, 3, 4), true);
        // With ids 1 to 4 known and only 1 read, the test expects row 0 to have no dot and rows 1
        // to 4 to have one.
        SettingsStore.getInstance().saveReadedTagIds(Arrays.asList(1), true);
        // Skips the guide so that start lands on the main screen.
        SettingsStore.getInstance().setShouldShowGuide(false);
        AppRunner.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home tab's enter animation: home loads its place
        // Looked up once; the same view is checked again after a topic has been read.
        TextView badge = MainNavigator.getInstance().getActivity().findViewById(R.id.toolbar_discover_count);
        AppRunner.waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString()); // topic 6 is new

        // Button 1 of the radio group is the Discover tab; the wait holds until its view exists
        // and 南山理工, its last school, is drawn.
        MainNavigator.getInstance().getRadioGroup().getButton(1).performClick();
        AppRunner.waitUntil("the topics", () -> TabDiscoverFragment.getInstance().getView() != null
                && AppRunner.visibleTexts(TabDiscoverFragment.getInstance().getView()).contains("南山理工"));
        // The rows of R.id.tag are TextViews in topic order; dot reads each row's left compound
        // drawable.
        ViewGroup topics = TabDiscoverFragment.getInstance().getView().findViewById(R.id.tag);
        assertNull("read: no dot", dot(topics, 0));
        for (int i = 1; i < 5; i++) assertNotNull("unread: a dot", dot(topics, i));

        // opening a topic marks it read
        topics.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top() instanceof TagFragment);
        assertNull(dot(topics, 1));
        // Opening row 1 appends its id to the read list, giving [1, 2], and the badge that showed
        // 1 is expected to be hidden.
        assertEquals(Arrays.asList(1, 2), SettingsStore.getInstance().getReadedTagIds());
        assertEquals(View.GONE, badge.getVisibility());
        // Back returns to the Discover list, so the same topics view serves the next click.
        back();

        // a topic of type 2 is a web page: its address, its title, back
        AppRunner.click(topics, "校园指南");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebViewFragment web = (WebViewFragment) top();
        assertTrue(AppRunner.visibleTexts(web.getView()).contains("校园指南"));
        // The page's second child is the WebView, and its shadow records the last URL it was asked
        // to load.
        assertEquals("http://www.share-home.example/guide.html", shadowOf((WebView) ((ViewGroup) web.getView()).getChildAt(1)).getLastLoadedUrl());
        ((ViewGroup) web.getView().findViewById(R.id.titleBar_leftLayout)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top() instanceof MainFragment);

        // a school opens its topic page: latest and hot, and the add button where posting is allowed
        AppRunner.click(TabDiscoverFragment.getInstance().getView(), "东湖学院");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TopicFragment topic = (TopicFragment) top();
        // The topic page's lists are reached through the checked tab's controller, not through the
        // fragment.
        SwitchPtrController lists = MainNavigator.getInstance().getCheckedTabSwitchPtr(); // the page's lists
        AppRunner.waitUntil("最新", () -> HomeTabTest.rows(lists.getFirstListView()).size() == 2);
        assertEquals(Arrays.asList("今晚有流星雨", "食堂换了新菜单"), contents(lists.getFirstListView()));
        assertTrue(AppRunner.visibleTexts(topic.getView()).contains("东湖学院"));
        assertEquals(View.VISIBLE, addButton(lists).getVisibility());
        ((ViewGroup) topic.getView().findViewById(R.id.indicator)).getChildAt(1).performClick();
        AppRunner.waitUntil("热门", () -> HomeTabTest.rows(lists.getSecondListView()).size() == 2);
        assertEquals("食堂换了新菜单", contents(lists.getSecondListView()).get(0));
        back();
        // 南山理工 reviews its posts first (allow_post 2): no add button
        AppRunner.click(TabDiscoverFragment.getInstance().getView(), "南山理工");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top() instanceof TopicFragment);
        SwitchPtrController other = MainNavigator.getInstance().getCheckedTabSwitchPtr();
        // INVISIBLE is the button's state before the load; waiting for any other value keeps the
        // GONE check from reading it too early.
        AppRunner.waitUntil("the topic's load", () -> addButton(other).getVisibility() != View.INVISIBLE);
        assertEquals(View.GONE, addButton(other).getVisibility());
    }

    /**
     * Returns the left compound drawable of a topic row, which is null when the row has no dot;
     * the cast assumes every row is a TextView.
     */
    static Object dot(ViewGroup topics, int row) {
        return ((TextView) topics.getChildAt(row)).getCompoundDrawables()[0];
    }

    /** The floating add button, the last thing on the page's content. */
    static View addButton(SwitchPtrController lists) {
        // contentLayout comes from the controller's config; with no children the index is -1 and
        // getChildAt returns null.
        ViewGroup content = lists.getConfig().contentLayout;
        return content.getChildAt(content.getChildCount() - 1);
    }

    static void back() {
        // Runs a second of main-looper time after the back press so the pop settles before the
        // next lookup.
        MainNavigator.getInstance().getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
