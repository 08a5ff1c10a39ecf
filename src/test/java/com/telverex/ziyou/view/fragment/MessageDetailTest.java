/*
 * Checks a post opened from Home against what the test server stores. A writer seeds a post and a
 * comment through api; the app then comments, replies to its own comment and votes, and the test
 * compares the data model, the visible texts, the server's comment list and the Home row's counts.
 * The static helpers are shared by other detail-page tests: openFromHome starts the app and keeps
 * its controller in app, open taps a Home row, send and menu drive the reply bar and the more
 * menu, rowOf and find locate views, later advances the main looper, and comments, content and
 * score query the server as the current user.
 */
package com.telverex.ziyou.view.fragment;

import static com.telverex.ziyou.api.TestServer.api;
import static com.telverex.ziyou.api.TestServer.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.preferences.GlobalSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A post opened from the Home list: its comments, a comment, a reply, a vote, its menu, picture and place. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

    @Test
    public void openAPostCommentReplyToTheCommentAndVoteAsTheServerHoldsThem() throws Exception {
        int writer = register("detail-writer");
        int post = api(writer, "Content&a=sendContent", "topic_id", "1", "content", "食堂今天有红烧肉", "push_num", "0").getInt("id");
        api(writer, "Comment&a=sendComment", "content_id", "" + post, "content", "真的吗");

        MessageDetailFragment detail = openFromHome(post);
        // The page loads its comments after it opens, so the wait holds until the writer's single
        // comment is in the data model.
        AppRunner.waitUntil("the first comment", () -> detail.getDataModel().getComments().size() == 1);
        java.util.List<String> seen = AppRunner.visibleTexts(detail.getView());
        assertTrue(seen.toString(), seen.contains("食堂今天有红烧肉") && seen.contains("真的吗") && seen.contains("1楼"));

        // a blank comment sends nothing
        send(detail, "  \n ");
        assertEquals("回复不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comments(post).length());

        send(detail, "去晚了就没了");
        AppRunner.waitUntil("the comment", () -> detail.getDataModel().getComments().size() == 2);
        // Index 1 is the comment just sent, after the writer's at index 0.
        Comment mine = detail.getDataModel().getComments().get(1);

        // a reply to it: tapping its row quotes its floor
        ListView list = detail.getBinding().ptrListviewLayout.listView.getRefreshableView();
        AppRunner.waitUntil("its row", () -> rowOf(list, mine) != null);
        assertTrue(AppRunner.visibleTexts(rowOf(list, mine)).contains("2楼"));
        rowOf(list, mine).performClick();
        // Tapping the row puts a quote of the comment's floor and text in the reply bar, and the
        // next send becomes a reply to floor 2.
        assertEquals("@2楼：去晚了就没了", detail.getBinding().replyFloorText.getText().toString());
        send(detail, "那我早点去");
        AppRunner.waitUntil("the reply", () -> detail.getDataModel().getComments().size() == 3);

        detail.getItemBinding().upVoteCheck.performClick();
        AppRunner.waitUntil("the vote", () -> content(post).optInt("vote_num") == 1);

        // On the server, index 1 is this user's comment on floor 2, and index 2 is the reply on
        // floor 3, whose pre_floor of 2 links it to the comment it answers.
        JSONArray held = comments(post);
        assertEquals(3, held.length());
        assertEquals("去晚了就没了", held.getJSONObject(1).getString("content"));
        assertEquals(2, held.getJSONObject(1).getInt("floor"));
        assertEquals(3, held.getJSONObject(2).getInt("floor"));
        assertEquals(2, held.getJSONObject(2).getInt("pre_floor"));
        assertEquals(3, content(post).optInt("comment_num"));
        seen = AppRunner.visibleTexts(detail.getView());
        assertTrue(seen.toString(), seen.contains("@2楼：那我早点去") && seen.contains("3楼") && seen.contains("3条回复"));
        // (the count itself is in a TextSwitcher, whose shown child Robolectric's ViewAnimator shadow does not follow)
        assertTrue(detail.getItemBinding().upVoteCheck.isChecked());
        assertEquals(1, detail.getDataModel().getContent().getVoteCount());

        // back on Home the post's row has the same counts
        MainNavigator.getInstance().getActivity().onBackPressed();
        later(1000);
        // getPositionForView maps the row back to its adapter position, so the item read is the
        // Post model that the Home list holds.
        Post row = (Post) homeList().getItemAtPosition(homeList().getPositionForView(rowOf(homeList(), post)));
        assertEquals(1, row.getVoteCount());
        assertEquals(3, row.getCommentCount());
    }

    /**
     * Set by openFromHome to the most recently started app and reused through static imports to
     * pause the activity and hand it new intents.
     */
    static org.robolectric.android.controller.ActivityController<?> app;

    static MessageDetailFragment openFromHome(int post) throws Exception {
        // Both one-time screens are marked as seen before start, so the Home list comes up without
        // a guide or hint dialog in front of it.
        SettingsStore.getInstance().setShouldShowGuide(false);
        SettingsStore.getInstance().setShowHomeGuide(false); // the Home list's one-time hint dialog, already seen
        app = AppRunner.start();
        later(1000); // the home tab's enter animation ends
        return open(post);
    }

    /** Taps the post's row on Home. */
    static MessageDetailFragment open(int post) {
        // The Home list fills from the server after the app starts, so the row may not exist yet.
        AppRunner.waitUntil("the post on Home", () -> rowOf(homeList(), post) != null);
        rowOf(homeList(), post).performClick();
        later(1000); // the detail's enter animation ends
        // Checking the tag first makes a tap that opened some other page fail here rather than at
        // the cast.
        assertEquals(MessageDetailFragment.class.getName(), MainNavigator.getInstance().getTopFragmentTag());
        return (MessageDetailFragment) MainNavigator.getInstance().getTopFragment();
    }

    static ListView homeList() {
        return ((TabHomeFragment) HomeNavigator.getInstance().findFragmentByTag(TabHomeFragment.class.getName()))
                .getRefreshLayout().getFirstListView();
    }

    /**
     * Only the click and its immediate handling run here; the server reply is not awaited, so
     * callers wait on the comment count.
     */
    static void send(MessageDetailFragment detail, String text) {
        detail.getBinding().replyEdit.setText(text);
        detail.getBinding().sendButton.performClick();
        AppRunner.idle();
    }

    /** Taps the title bar's more button, then the menu item. */
    static void menu(MessageDetailFragment detail, String item) {
        // The more button is found by its drawable resource inside the reply container's first
        // child rather than by an id.
        ViewGroup right = (ViewGroup) detail.getBinding().replyContainer.getChildAt(0);
        View more = find(right, R.drawable.more_horizontal);
        more.performClick();
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /**
     * Searches depth first and returns the first ImageView whose drawable was created from that
     * resource, or null; a leaf view that does not match ends the loop at once.
     */
    static View find(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the app's delayed work on the main thread run, as time passing would. */
    static void later(long millis) {
        // idleFor moves the looper clock on and runs every task that falls due, including
        // postDelayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown row of the list whose item is the given one (a post's id, or the comment itself). */
    static View rowOf(ListView list, Object item) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i is adapter position firstVisible + i, because a ListView holds views only
            // for its visible rows.
            Object shown = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            // A comment is matched by identity, and for a post the given id is compared with
            // equals against the shown Post's getId().
            if (shown != null && (shown == item || shown instanceof Post && item.equals(((Post) shown).getId()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static JSONArray comments(int post) {
        // Both this and content() read the same getComment reply as the current GlobalSettings
        // user; optJSONArray and optJSONObject give null when the key is absent.
        return api(GlobalSettings.getUserId(), "Comment&a=getComment", "content_id", "" + post, "time_type", "1", "comment_id", "0")
                .optJSONArray("comment_info");
    }

    static JSONObject content(int post) {
        return api(GlobalSettings.getUserId(), "Comment&a=getComment", "content_id", "" + post, "time_type", "1", "comment_id", "0")
                .optJSONObject("content_info");
    }

    static int score(int user) {
        // The score is read from the user_info block of a getContent reply made as that user.
        return api(user, "Content&a=getContent", "topic_id", "1").optJSONObject("user_info").optInt("score");
    }
}
