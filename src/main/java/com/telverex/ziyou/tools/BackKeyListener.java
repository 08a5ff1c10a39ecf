/*
 * Dialog key listener that returns the ConfirmDialog's agreed flag for every key code, not only
 * back; returning true marks the key event as handled, so the dialog's own key handling is
 * skipped.
 */
package com.telverex.ziyou.tools;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
implements android.content.DialogInterface.OnKeyListener
{
	final DialogHandler.ConfirmDialog dialog;

	BackKeyListener(DialogHandler.ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
	{
		return dialog.agreed;
	}
}
