/*
 * End-to-end Robolectric test of comment notices against TestServer. It creates posts and comments
 * through the server API and feeds push payloads to the app through NoticesTest.push. After each
 * step it checks the NoticeManager list, the CommentNotifyDao table, the toolbar badge, the Notify
 * tab's ListView and the server's own notice list. The steps build on one another, so their order
 * matters: later counts assume the notices made earlier.
 */
package com.telverex.ziyou;

import static com.telverex.ziyou.api.TestServer.api;
import static com.telverex.ziyou.NoticesTest.push;
import static com.telverex.ziyou.NoticesTest.sendPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.TestServer;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.database.CommentNotifyDao;
import com.telverex.ziyou.tools.database.DatabaseHelper;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Comment notices in the foreground: a push listed and counted once, opened as read, deleted where the server allows, all marked read. */
@RunWith(RobolectricTestRunner.class)
public class CommentNoticeRulesTest {

    @Test
    public void aCommentPushIsListedOnceOpenedAsReadDeletedOnlyWhereTheServerAllowsAndAllMarkedRead() throws Exception {
        MainActivity activity = NoticesTest.startAtMainScreen().get();
        View screen = activity.getWindow().getDecorView();
        int me = GlobalSettings.getUserId();
        // A second user is needed so that comments come from someone other than the signed-in
        // user.
        int other = TestServer.register("aimeiother");
        int mine = sendPost(me, "周末去爬山");
        api(other, "Comment&a=sendComment", "content_id", "" + mine, "content", "带上我");

        // the push service delivers the server's notice, twice; a system notice after it shows both were handled
        JSONObject notice = api(me, "User&a=getUserNotice", "id", "0", "time_type", "1").getJSONArray("notice_info").getJSONObject(0);
        String payload = "{\"push_type\":\"comment\",\"data\":" + notice + "}";
        // notices is the list the manager itself updates, so the later size checks see the app's
        // changes without fetching it again.
        List<CommentNotice> notices = NoticeManager.getInstance().getNotices();
        push(payload);
        AppRunner.waitUntil("the notice listed", () -> notices.size() == 1);
        // In the foreground the notice shows as a popup window, found as the latest popup of the
        // application.
        assertTrue(AppRunner.visibleTexts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .contains("收到某同学的回复"));
        push(payload);
        push("{\"push_type\":\"sys_notice\",\"data\":{\"title\":\"字由\",\"content\":\"欢迎\",\"type\":2,\"url\":\"\",\"allow\":1,\"id\":0}}");
        AppRunner.waitUntil("the pushes handled", () -> NoticeManager.getInstance().getUnreadItems().size() == 1);
        // Still one after the second identical push: a duplicate notice is not listed twice.
        assertEquals(1, notices.size());
        TextView badge = (TextView) activity.findViewById(R.id.toolbar_notify_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size()); // in the foreground only the hint

        // the Notify tab: the badge goes, and a tap opens the post and marks the notice read
        AppRunner.click(screen, "消息");
        // Opening the tab clears the badge at once, before the list has loaded.
        assertEquals(View.GONE, badge.getVisibility());
        TabNotifyFragment tab = NotifyTabNavigator.getInstance().getNotifyFragment();
        ListView list = tab.getRefreshLayout().getFirstListView();
        AppRunner.waitUntil("the row", () -> list.getChildCount() == 1);
        // Position 0 and id 0 act as a tap on the first row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRunner.idle();
        // The tap must open the detail of the post the comment was made on.
        assertEquals(mine, ((MessageDetailFragment) MainNavigator.getInstance().getTopFragment()).getDataModel().getContent().getId());
        assertEquals(1, notices.get(0).getIsRead());
        // The read flag must be set both in memory and in the database.
        assertEquals(1, CommentNotifyDao.getInstance().getLatestComments().get(0).getIsRead());
        // Popping the detail puts the Notify tab back on top for the next steps.
        MainNavigator.getInstance().popFragment();
        AppRunner.idle();

        // a reply on another's post: the server refuses its delete, and the notice stays
        int theirs = sendPost(other, "有人拼车吗");
        int myComment = api(me, "Comment&a=sendComment", "content_id", "" + theirs, "content", "我").getInt("id");
        api(other, "Comment&a=sendCommentToComment", "comment_id", "" + myComment, "content", "好的");
        // Starting a refresh makes the tab fetch the new notice from the server.
        tab.getRefreshLayout().getConfig().listOne.setRefreshing();
        AppRunner.waitUntil("the reply listed", () -> notices.size() == 2 && list.getChildCount() == 2);
        // The new reply is at index 0, so the list keeps the newest notice first.
        assertEquals("好的", notices.get(0).getComment());
        // Row 0 is the reply on the other user's post; the server refuses that delete and both
        // notices stay.
        longPressAndAgree(list, 0);
        AppRunner.waitUntil("the refusal", () -> "删除失败，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, notices.size());

        // the comment on my post is deleted on the server, then from the list and the database
        longPressAndAgree(list, 1);
        AppRunner.waitUntil("the notice deleted", () -> notices.size() == 1);
        assertEquals("好的", notices.get(0).getComment());
        assertEquals(1, CommentNotifyDao.getInstance().getLatestComments().size());
        // The server side is checked too: only one notice is left for me there.
        assertEquals(1, api(me, "User&a=getUserNotice", "id", "0", "time_type", "1").getJSONArray("notice_info").length());

        // "忽略未读": every notice read, its red dot gone
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.is_read_icon).getVisibility());
        AppRunner.click(tab.getView(), "忽略未读");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_agree).performClick();
        AppRunner.idle();
        // The dot must be INVISIBLE exactly, not GONE.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.is_read_icon).getVisibility());
        assertEquals(1, CommentNotifyDao.getInstance().getLatestComments().get(0).getIsRead());

        // a DAO done on this thread leaves the database open for one still at work on another (a push)
        SQLiteDatabase inUse = DatabaseHelper.getInstance().getWritableDatabase();
        CommentNotifyDao.getInstance().markAllAsRead();
        assertTrue(inUse.isOpen());
        inUse.close();
    }

    private static void longPressAndAgree(ListView list, int position) {
        // Calls the long-click listener directly with the row view, and passes the position as the
        // id too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_agree).performClick();
        // The idle only runs queued work; the server's answer may arrive later, so callers then
        // wait for its effect.
        AppRunner.idle();
    }
}
