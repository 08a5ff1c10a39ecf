/*
 * Runs when the clear-all dialog is confirmed. The stored system notices are deleted first, and
 * only if that succeeds are the in-memory list and its adapter emptied. A failure shows a toast,
 * and the dialog closes in both cases.
 */
package com.telverex.ziyou.comment;

import android.view.View;

import com.telverex.ziyou.tools.DialogHandler.ConfirmDialog;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.database.SysNotifyDao;

class NoticeClearListener implements View.OnClickListener {
	final NoticeManager owner;
	final ConfirmDialog dialog;
	NoticeClearListener(NoticeManager owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (SysNotifyDao.getInstance().deleteAllNotices()) {
			owner.unreadItems.clear();
			owner.unreadAdapter.notifyDataSetChanged();
		} else {
			ToastHandler.show("清空失败，请稍候再试");
		}
		dialog.dismiss();
	}
}
