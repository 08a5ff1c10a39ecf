/*
 * Receives the result of a comment delete request. On success it marks the shared Comment as
 * deleted by setting status 0 and clearing its content, reaching it through the confirm listener,
 * click listener and CommentItemView chain. Either outcome shows a toast.
 */
package com.telverex.ziyou.view;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.Map;

class DeleteCommentCallback extends ResultCallback {

    final CommentDeleteConfirmListener parent;

    DeleteCommentCallback(CommentDeleteConfirmListener commentDeleteConfirmListener) {
        parent = commentDeleteConfirmListener;
    }

    @Override
    public void onStart() {
        // The loading indicator opened by CommentDeleteConfirmListener is closed as soon as the
        // request starts.
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map result) {
        parent.parent.parent.comment.setStatus(0);
        parent.parent.parent.comment.setContent("");
        ToastHandler.show("删除成功");
    }

    @Override
    public void onError(Map error, int statusCode) {
        ToastHandler.show("删除失败");
    }
}
