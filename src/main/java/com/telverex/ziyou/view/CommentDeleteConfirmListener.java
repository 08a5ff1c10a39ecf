/*
 * Runs after the user agrees in the delete dialog. It closes that dialog, shows a loading
 * indicator and sends a delete request for the comment that belongs to the CommentItemView reached
 * through CommentDeleteClickListener.
 */
package com.telverex.ziyou.view;

import android.view.View;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.tools.DialogHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CommentDeleteConfirmListener implements View.OnClickListener {

    final CommentDeleteClickListener parent;
    final DialogHandler.ConfirmDialog dialog;

    CommentDeleteConfirmListener(CommentDeleteClickListener commentDeleteClickListener, DialogHandler.ConfirmDialog confirmDialog) {
        parent = commentDeleteClickListener;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DialogHandler.showLoading("正在删除");
        List<NameValuePair> params = new ArrayList<>();
        // The id is read at tap time through parent.parent, so it is the comment most recently
        // given to setComment, not the one the view was built with.
        params.add(new BasicNameValuePair("comment_id", Integer.toString(parent.parent.comment.getId())));
        ApiClient.getInstance().deleteComment(params, new DeleteCommentCallback(this), true);
    }
}
