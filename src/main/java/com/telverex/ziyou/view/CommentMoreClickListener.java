/*
 * Opens a bottom action menu when a comment's reply button is tapped. A report item is added only
 * when the comment is not marked as the user's own, and the reply item is always added. Each
 * item's listener holds the dialog so it can dismiss it.
 */
package com.telverex.ziyou.view;

import android.view.View;

import com.telverex.ziyou.tools.DialogHandler;

class CommentMoreClickListener implements View.OnClickListener {

    final CommentItemView parent;

    CommentMoreClickListener(CommentItemView commentItemView) {
        parent = commentItemView;
    }

    @Override
    public void onClick(View v) {
        DialogHandler.BottomPopupDialog bottomPopupDialog = DialogHandler.createBottomPopup();
        if (parent.comment.getIsMine() != 1) {
            bottomPopupDialog.addItem("举报这条评论").setOnClickListener(new ReportClickListener(this, bottomPopupDialog));
        }
        bottomPopupDialog.addItem("回复").setOnClickListener(new CommentReplyClickListener(this, bottomPopupDialog));
        bottomPopupDialog.show();
    }
}
