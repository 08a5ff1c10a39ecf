/*
 * Key listener built from DialogHandler's wait dialog and its handler; onKey decides from the key
 * code alone and reads neither field, the event nor the dialog.
 */
package com.telverex.ziyou.tools;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WaitDialogKeyListener
implements android.content.DialogInterface.OnKeyListener
{
	final DialogHandler.WaitDialog waitDialog;
	final DialogHandler dialogHandler;

	WaitDialogKeyListener(DialogHandler.WaitDialog waitDialog, DialogHandler dialogHandler) {
		this.waitDialog = waitDialog;
		this.dialogHandler = dialogHandler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Consumes search and back on both key-down and key-up, so these keys cannot close the
		// wait dialog. All other keys pass through.
		return (keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode== KeyEvent.KEYCODE_BACK);//屏蔽搜索键和返回键
	}
}
