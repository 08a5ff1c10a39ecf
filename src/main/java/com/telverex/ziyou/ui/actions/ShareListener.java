/*
 * Dismisses the popup first, then asks the detail presenter to open its share dialog.
 */
package com.telverex.ziyou.ui.actions;

import android.view.View;

import com.telverex.ziyou.tools.DialogHandler.BottomPopupDialog;

class ShareListener implements View.OnClickListener {
	final MessageMenuListener parent;
	final BottomPopupDialog dialog;
	
	ShareListener(MessageMenuListener parent, BottomPopupDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.detail.showShareDialog();
	}
}
