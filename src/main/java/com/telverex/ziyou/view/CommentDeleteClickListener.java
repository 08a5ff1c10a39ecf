/*
 * Handles a tap on a comment's delete button by opening a confirm dialog. The dialog's agree
 * button is wired to a CommentDeleteConfirmListener, which does the actual deletion.
 */
package com.telverex.ziyou.view;

import android.view.View;

import com.telverex.ziyou.tools.DialogHandler;

class CommentDeleteClickListener implements View.OnClickListener {

    final CommentItemView parent;

    CommentDeleteClickListener(CommentItemView commentItemView) {
        parent = commentItemView;
    }

    @Override
    public void onClick(View v) {
        DialogHandler.ConfirmDialog confirmDialog = DialogHandler.createConfirmDialog("确定删除该评论?", "确定", "取消");
        confirmDialog.agreeButton.setOnClickListener(new CommentDeleteConfirmListener(this, confirmDialog));
        confirmDialog.show();
    }
}
