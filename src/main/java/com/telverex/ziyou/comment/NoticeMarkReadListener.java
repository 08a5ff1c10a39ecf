/*
 * Runs when the mark-read dialog is confirmed. Each held comment notice is set to read in memory,
 * the dialog closes, all notices are marked read in the database, and a toast confirms it.
 */
package com.telverex.ziyou.comment;

import android.view.View;

import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.tools.DialogHandler.ConfirmDialog;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.database.CommentNotifyDao;

class NoticeMarkReadListener implements View.OnClickListener {
	final NoticeManager owner;
	final ConfirmDialog dialog;
	NoticeMarkReadListener(NoticeManager owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		for (CommentNotice commentNotice : owner.notices) {
			commentNotice.setIsRead(1);
		}
		dialog.dismiss();
		CommentNotifyDao.getInstance().markAllAsRead();
		ToastHandler.show("忽略成功");
	}
}
