/*
 * Click listener for the share buttons. It forwards the click to the caller's listener before
 * dismissing the popup, so that listener runs while the dialog is still open and receives the
 * clicked view.
 */
package com.telverex.ziyou.tools;

import android.view.View;

class ShareClickListener
implements android.view.View.OnClickListener
{
	final DialogHandler.BottomPopupDialog dialog;
	final View.OnClickListener listener;
	final ShareManager share;

	ShareClickListener(ShareManager share, View.OnClickListener listener, DialogHandler.BottomPopupDialog dialog) {
		this.share = share;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		listener.onClick(view);
		dialog.dismiss();
	}
}
