/*
 * A reply to a comment reaches this callback after postReplyToComment. It closes the loading
 * dialog when the request starts. The server's id, floor and head_url values are written into the
 * locally built comment before addComment, and then the listener refreshes.
 */
package com.telverex.ziyou.comment;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.tools.DialogHandler;

import java.util.Map;

/**
 * Same as ReplyPostedCallback, for a reply to a comment.
 */
class ReplyCreatedCallback extends ResultCallback {
    final CommentViewModel viewModel;
    final Comment comment;

    ReplyCreatedCallback(CommentViewModel viewModel, Comment comment) {
        super();
        this.viewModel = viewModel;
        this.comment = comment;
    }

    @Override
    public void onStart() {
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map values) {
        // Each value is unboxed to int, so a missing key would throw NullPointerException.
        comment.setId((int) values.get("id"));
        comment.setFloor((int) values.get("floor"));
        comment.setUserFlag((int) values.get("head_url"));
        viewModel.addComment(comment);
        if (viewModel.listener != null) {
            viewModel.listener.refreshMessages();
        }
    }
}
