/*
 * Handles the reply item in a comment's bottom menu. It dismisses the menu, then after 300 ms on
 * the main thread runs ReplyDelayRunnable, which asks the CommentItemView to open the reply input.
 */
package com.telverex.ziyou.view;

import android.view.View;

import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.tools.DialogHandler;

class CommentReplyClickListener implements View.OnClickListener {

    final CommentMoreClickListener parent;
    final DialogHandler.BottomPopupDialog dialog;

    CommentReplyClickListener(CommentMoreClickListener commentMoreClickListener, DialogHandler.BottomPopupDialog bottomPopupDialog) {
        parent = commentMoreClickListener;
        dialog = bottomPopupDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        TaskExecutor.getInstance().runOnMainThreadDelayed(new ReplyDelayRunnable(this), 300);
    }
}
