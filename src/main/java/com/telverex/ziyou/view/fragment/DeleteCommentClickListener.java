/*
 * Confirms a delete chosen on the notify tab, with the pager's current page deciding what is
 * removed. For a comment it shows a loading dialog and sends the comment id to the API, leaving
 * the list and database updates to DeleteCommentCallback. For a system notice it deletes from
 * SysNotifyDao first and only then drops the item from the unread list.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.database.SysNotifyDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DeleteCommentClickListener implements View.OnClickListener {
    final TabNotifyFragment fragment;
    /**
     * Index into whichever list the current page shows, fixed when the dialog was built and read
     * again at click time.
     */
    final int position;
    final DialogHandler.ConfirmDialog dialog;

    DeleteCommentClickListener(TabNotifyFragment fragment, int position, DialogHandler.ConfirmDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // the first page holds comments deleted on the server, the other one local notices
        if (fragment.refreshLayout.getConfig().viewPager.getCurrentItem() == 0) {
            DialogHandler.showLoading("正在删除");

            // The object is taken now and handed to the callback, so the response removes this
            // exact comment even if indexes shift meanwhile.
            CommentNotice comment = fragment.notifyModel.getNotices().get(position);

            List params = new ArrayList<>();
            params.add(new BasicNameValuePair("comment_id", Integer.toString(comment.getCommentId())));

            ApiClient.getInstance().deleteComment(params, new DeleteCommentCallback(this, comment), true);
        } else {
            SysNotice notice = fragment.notifyModel.getUnreadItems().get(position);
            // The list item is removed only when the database delete returns true; otherwise the
            // list is left as it is and a toast is shown.
            if (SysNotifyDao.getInstance().deleteNotice(notice)) {
                fragment.notifyModel.getUnreadItems().remove(notice);
                fragment.notifyModel.getUnreadAdapter().notifyDataSetChanged();
            } else {
                ToastHandler.show("删除失败，请稍候再试");
            }
        }

        // Runs right after the request is sent, not when it completes; the loading dialog covers
        // the wait.
        dialog.dismiss();
    }
}
