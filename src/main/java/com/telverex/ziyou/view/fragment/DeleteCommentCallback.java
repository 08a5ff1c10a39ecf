package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.database.CommentNotifyDao;

import java.util.Map;

class DeleteCommentCallback extends ResultCallback {
    final DeleteCommentClickListener listener;
    final CommentNotice comment;

    DeleteCommentCallback(DeleteCommentClickListener listener, CommentNotice comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onStart() {
        // onStart closes the loading dialog that DeleteCommentClickListener opened.
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map obj) {
        // Removes the deleted notice itself, not the index saved at the long press (the list may
        // have changed since), and drops the local record only after the server succeeds.
        listener.fragment.notifyModel.getNotices().remove(comment);
        listener.fragment.notifyModel.getNoticeAdapter().notifyDataSetChanged();

        CommentNotifyDao.getInstance().deleteComment(comment);
    }

    @Override
    public void onError(Map error, int errorCode) {
        ToastHandler.show("删除失败，请稍候再试");
    }
}
