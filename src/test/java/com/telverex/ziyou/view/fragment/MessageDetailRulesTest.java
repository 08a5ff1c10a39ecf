/*
 * Runs one long scenario against the test server, mixing direct api calls made as given users with
 * taps in the app. It covers deleting one's own comment under another's post, a vote rolled back
 * after the post vanished on the server, one's own post's picture, map, share and delete, and
 * comment notices that open a post at a given comment. The wildcard static import reuses
 * MessageDetailTest's helpers and its shared app controller, so openFromHome must run before
 * anything that uses app. Each step builds server state with register and api, drives the UI, then
 * checks both the screen and the server.
 */
package com.telverex.ziyou.view.fragment;

import static com.telverex.ziyou.api.TestServer.api;
import static com.telverex.ziyou.api.TestServer.register;
import static com.telverex.ziyou.view.fragment.MessageDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.push.PushCenter;
import com.telverex.ziyou.view.basewidget.LoadingImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post's rules: one's own comment under another's post; a post deleted meanwhile; one's own post (picture, place, share, delete); a notice opening a long post at its comment. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailRulesTest {

    @Test
    public void aDeletedPostRollsTheVoteBackOwnPostsAreSharedAndDeletedANoticeOpensAtItsComment() throws Exception {
        // Two accounts are made: setUserId makes the app act as me, while the writer's actions go
        // straight to the server.
        int me = register("detail-me"), writer = register("detail-writer2");
        GlobalSettings.setUserId(me);
        // The picture_id and the coordinates give this post a picture and a place, which the
        // full-screen image and map steps rely on.
        int mine = api(me, "Content&a=sendContent", "topic_id", "1", "content", "我的字由", "picture_id", "photo.jpg",
                "latitude", AppRunner.LAT, "longitude", AppRunner.LNG, "push_num", "0").getInt("id");
        int other = api(writer, "Content&a=sendContent", "topic_id", "1", "content", "马上删", "push_num", "0").getInt("id");

        // The writer's own comment becomes the first row, the one the app user must not be offered
        // to delete.
        api(writer, "Comment&a=sendComment", "content_id", "" + other, "content", "楼主自己的评论");

        // another's post: only one's own comment offers 删除, deleted after the confirmation
        MessageDetailFragment detail = openFromHome(other);
        AppRunner.waitUntil("the comments", () -> detail.getDataModel().getLoadState() == 1);
        send(detail, "我的评论");
        AppRunner.waitUntil("the comment", () -> detail.getDataModel().getComments().size() == 2);
        ListView list = detail.getBinding().ptrListviewLayout.listView.getRefreshableView();
        // Rows exist only once the list has laid them out, so this waits for the view of the
        // comment just sent, at index 1.
        AppRunner.waitUntil("its row", () -> rowOf(list, detail.getDataModel().getComments().get(1)) != null);
        assertFalse(AppRunner.visibleTexts(rowOf(list, detail.getDataModel().getComments().get(0))).contains("删除"));
        AppRunner.click(rowOf(list, detail.getDataModel().getComments().get(1)), "删除");
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRunner.waitUntil("deleted", () -> AppRunner.visibleTexts(list).contains("该评论已删除"));
        // The server keeps the deleted comment at index 1 with status 0 instead of dropping it,
        // which is why the list shows the deleted-comment text in its place.
        assertEquals(0, comments(other).getJSONObject(1).getInt("status"));

        // reported; deleted meanwhile, so the vote is rolled back
        menu(detail, "举报这条字由");
        AppRunner.waitUntil("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The post is deleted on the server only after the page loaded, so the page still shows it
        // and the vote tap reaches a post that no longer exists.
        api(writer, "Content&a=deleteContent", "content_id", "" + other);
        detail.getItemBinding().upVoteCheck.performClick();
        // The count is 1 straight after the tap, before any reply, so the vote is shown at once
        // and only the server's refusal brings count, status and checkbox back.
        assertEquals(1, detail.getDataModel().getContent().getVoteCount());
        AppRunner.waitUntil("the rollback", () -> detail.getDataModel().getContent().getVoteCount() == 0);
        assertEquals(0, detail.getDataModel().getContent().getVoteStatus());
        assertFalse(detail.getItemBinding().upVoteCheck.isChecked());

        // back on Home its row (not yet refreshed) opens it again: error_code 2, the page leaves
        MainNavigator.getInstance().getActivity().onBackPressed();
        later(1000);
        open(other);
        AppRunner.waitUntil("the page to leave", () -> {
            // Each check moves the looper on by 100 ms so the error reply's delayed handling can
            // run before the top tag is read.
            later(100);
            return MainFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag());
        });

        // one's own post: the picture full screen, a tap closes it
        MessageDetailFragment own = open(mine);
        AppRunner.waitUntil("the comments", () -> own.getDataModel().getLoadState() == 1);
        own.getItemBinding().messageImage.performClick();
        Dialog image = ShadowDialog.getLatestDialog();
        // The dialog's content root must hold a LoadingImageView as its first child, and a tap on
        // that view is what dismisses the dialog.
        View full = ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(image.isShowing() && full instanceof LoadingImageView);
        full.performClick();
        assertFalse(image.isShowing());

        // the place: the map behind the post opens the full map
        later(700);
        own.getItemBinding().rootLayout.performClick();
        later(1000);
        assertEquals(MessageDetailMapFragment.class.getName(), MainNavigator.getInstance().getTopFragmentTag());
        MainNavigator.getInstance().getActivity().onBackPressed();
        later(1000);
        assertEquals(own, MainNavigator.getInstance().getTopFragment());

        // shared to QQ: the share score
        int score = score(me);
        menu(own, "分享这条字由");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        AppRunner.waitUntil("the share score", () -> score(me) == score + 2);
        menu(own, "分享这条字由");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_links).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link must end with this post's content_id, tying the clipboard text to the
        // post that was shared.
        AppRunner.waitUntil("the link", () -> clip.hasPrimaryClip() && clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("content_id=" + mine));

        // deleted after the confirmation: it leaves the page and the Home list
        menu(own, "删除这条字由");
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRunner.waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        later(1000);
        assertEquals(MainFragment.class.getName(), MainNavigator.getInstance().getTopFragmentTag());
        // rowOf returns null when no visible Home row holds a Post with this id, so the deleted
        // post is gone from the shown rows.
        assertNull(rowOf(homeList(), mine));
        // The server itself now answers error_code 2 for the deleted post's comments.
        assertEquals(2, api(me, "Comment&a=getComment", -1, "content_id", "" + mine, "time_type", "1", "comment_id", "0").getInt("error_code"));

        // a comment notice opens a long post at its comment: 50 from there, the older ones on request
        int thread = api(writer, "Content&a=sendContent", "topic_id", "1", "content", "长帖", "push_num", "0").getInt("id");
        CommentNotice notice = new CommentNotice();
        notice.setContentId(thread);
        // Floors 1 to 52 are made, and the notice points at floor 2. The page opens with 50
        // comments from there, floors 2 to 51. The request for older comments adds only floor 1,
        // making 51, and the load-more text then disappears because nothing older is left.
        for (int floor = 1; floor <= 52; floor++) {
            int id = api(writer, "Comment&a=sendComment", "content_id", "" + thread, "content", "第" + floor + "条").getInt("id");
            if (floor == 2) notice.setCommentId(id); // the notice is about floor 2
        }
        // the notification tapped: Android pauses the activity, hands it the intent, resumes it
        app.pause().newIntent(new Intent(PushCenter.COMMENT_NOTIFY_ACTION).putExtra("notify_bean", notice)).resume();
        // Moving the clock on by 1300 ms lets the resumed activity handle the intent and finish
        // opening the page before the top fragment is read.
        later(1300);
        MessageDetailFragment at = (MessageDetailFragment) MainNavigator.getInstance().getTopFragment();
        AppRunner.waitUntil("the page at the comment", () -> at.getDataModel().getComments().size() == 50);
        assertEquals(2, at.getDataModel().getComments().get(0).getFloor());
        AppRunner.click(at.getView(), "加载更多历史评论");
        AppRunner.waitUntil("the older one", () -> at.getDataModel().getComments().size() == 51);
        assertEquals(1, at.getDataModel().getComments().get(0).getFloor());
        assertFalse(AppRunner.visibleTexts(at.getView()).contains("加载更多历史评论"));

        // two reply-less posts opened one over the other by notices: each page keeps its own footer
        ListView firstList = openByNotice(writer, "没人回").getBinding().ptrListviewLayout.listView.getRefreshableView();
        // The last child of the first page's list is taken as its reply-less footer, which
        // openByNotice has already waited for.
        View footer = firstList.getChildAt(firstList.getChildCount() - 1);
        openByNotice(writer, "也没人回");
        // Opening a second page the same way must leave the first page's footer view attached to
        // the first list.
        assertEquals(firstList, footer.getParent());
    }

    /** A reply-less post of the writer's, opened by a comment notice as a tapped notification does. */
    private static MessageDetailFragment openByNotice(int writer, String text) throws Exception {
        CommentNotice notice = new CommentNotice();
        // The post is made by the writer with no comments, so the page it opens shows its
        // empty-reply footer.
        notice.setContentId(api(writer, "Content&a=sendContent", "topic_id", "1", "content", text, "push_num", "0").getInt("id"));
        app.pause().newIntent(new Intent(PushCenter.COMMENT_NOTIFY_ACTION).putExtra("notify_bean", notice)).resume();
        later(1300);
        MessageDetailFragment page = (MessageDetailFragment) MainNavigator.getInstance().getTopFragment();
        // toString of the text list lets the footer text match even when it is part of a longer
        // shown string.
        AppRunner.waitUntil("its footer", () -> AppRunner.visibleTexts(page.getView()).toString().contains("暂时没有任何回复"));
        return page;
    }
}
