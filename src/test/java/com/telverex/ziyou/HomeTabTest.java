/*
 * Checks the Home tab's two lists against 25 seeded posts: the latest list loads 20 and then the
 * last 5 when scrolled to the end, the hot list orders by votes, a down-voted post leaves the
 * list, and a row opens its detail. Posts and votes are sent through TestServer before
 * AppRunner.start, and every check first waits or runs the main looper. The synchronized block
 * holds the HTTP client's monitor so the vote cannot complete until the list has scrolled. rows,
 * contents and vote are helpers the other tests also use.
 */
package com.telverex.ziyou;

import static com.telverex.ziyou.api.TestServer.api;
import static com.telverex.ziyou.api.TestServer.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.HttpClientHelper;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;
import com.telverex.ziyou.view.fragment.TabHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home tab lists the circle's posts from the server, newest first and by votes, and loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeListsTheCirclesPostsNewestFirstAndByVotesAndReachingTheBottomBringsTheNextPage() throws Exception {
        TestServer.ensure();
        int writer = register("home-writer"), voter1 = register("home-voter1"), voter2 = register("home-voter2");
        // some with a picture, so their rows are taller
        for (int i = 1; i <= 25; i++) api(writer, "Content&a=sendContent", "topic_id", "1", "content", "帖子" + i, "push_num", "0",
                "picture_id", i >= 10 && i <= 17 ? "photo.jpg" : "");
        // Post 3 gets two up-votes and post 10 one, so the hot list is expected to start 帖子3,
        // 帖子10, then 帖子25.
        vote(voter1, 3);
        vote(voter2, 3);
        vote(voter1, 10);
        // Four separate users each send vote_status -1 on message 24, leaving it at -4 before the
        // app starts.
        for (int i = 1; i <= 4; i++) api(register("home-down" + i), "Vote&a=sendVote", "message_id", "24", "vote_status", "-1");

        SettingsStore.getInstance().setShouldShowGuide(false);
        AppRunner.start();
        TabHomeFragment home = (TabHomeFragment) HomeNavigator.getInstance().findFragmentByTag(TabHomeFragment.class.getName());
        SwitchPtrController lists = home.getRefreshLayout();
        View root = lists.getConfig().rootView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab's enter animation, then its 250 ms reset
        // 25 posts newest first at 20 a page: rows 0 and 19 are 帖子25 and 帖子6, and the next page
        // holds the remaining 5.
        AppRunner.waitUntil("page one", () -> rows(lists.getFirstListView()).size() == 20);
        assertEquals("帖子25", rows(lists.getFirstListView()).get(0).getContent());
        assertEquals("帖子6", rows(lists.getFirstListView()).get(19).getContent());
        List<String> seen = AppRunner.visibleTexts(root);
        // Checks the drawn order as well as the adapter order: 帖子25 must be visible and above
        // 帖子24.
        assertTrue(seen.toString(), seen.indexOf("帖子25") >= 0 && seen.indexOf("帖子25") < seen.indexOf("帖子24"));
        assertEquals("字由大学", home.getLocationView().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // then, once, the score hint
        assertEquals(Arrays.asList("字由度是字由世界的积分，将来会有神奇的作用", "知道啦"),
                AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The hint is shown once, and after showing it the stored flag reads false.
        assertFalse(SettingsStore.getInstance().isShowHomeGuide());

        AppRunner.click(root, "热门");
        AppRunner.waitUntil("page two", () -> rows(lists.getSecondListView()).size() == 20);
        assertEquals(Arrays.asList("帖子3", "帖子10", "帖子25"), contents(rows(lists.getSecondListView()).subList(0, 3)));

        AppRunner.click(root, "最新");
        ListView first = lists.getFirstListView();
        // Selecting the last item reaches the bottom and brings the next page: 20 plus 5 makes 25.
        first.setSelection(first.getCount() - 1);
        AppRunner.waitUntil("the next page", () -> rows(first).size() == 25);
        assertEquals("帖子1", rows(first).get(24).getContent());
        // a short page: no more pages to pull up
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lists.getConfig().listOne.getMode());

        // 踩 on a post at -4 drops it, though the list moved on to the taller rows while the vote was on its way
        first.setSelection(0);
        // Idles so the rows at the top of the list exist before they are searched for 帖子24.
        AppRunner.idle();
        synchronized (HttpClientHelper.getInstance()) { // posts wait for the client
            // Only rows that are laid out are children, so the search covers the visible rows
            // alone.
            for (int i = 0; i < first.getChildCount(); i++) {
                if (AppRunner.visibleTexts(first.getChildAt(i)).contains("帖子24")) AppRunner.click(first.getChildAt(i), "踩");
            }
            // Scrolling to position 12, which is 帖子13, brings in the picture rows 帖子10 to 帖子17
            // while the vote is held back.
            first.setSelection(12);
            AppRunner.idle();
        }
        // Once the block exits the vote goes through, and the post is expected to leave the
        // adapter.
        AppRunner.waitUntil("the post dropped", () -> !contents(rows(first)).contains("帖子24"));

        first.setSelection(0);
        AppRunner.idle();
        // Clicks the row showing 帖子25, expecting its detail fragment on top.
        for (int i = 0; i < first.getChildCount(); i++) {
            if (AppRunner.visibleTexts(first.getChildAt(i)).contains("帖子25")) first.getChildAt(i).performClick();
        }
        AppRunner.idle();
        assertEquals(MessageDetailFragment.class.getName(), MainNavigator.getInstance().getTopFragmentTag());
    }

    /**
     * Collects only Post items, so sizes and indexes count posts alone and not other entries of
     * the list.
     */
    static List<Post> rows(ListView list) {
        List<Post> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Post) rows.add((Post) list.getItemAtPosition(i));
        }
        return rows;
    }

    static List<String> contents(List<Post> rows) {
        List<String> texts = new ArrayList<>();
        for (Post row : rows) texts.add(row.getContent());
        return texts;
    }

    static void vote(int user, int post) throws Exception {
        // Sends one up-vote, vote_status 1, from user on message post; the id is turned into a
        // string for the request.
        api(user, "Vote&a=sendVote", "message_id", "" + post, "vote_status", "1");
    }
}
