/*
 * Click listener that dismisses the ConfirmDialog passed at construction on any click, ignoring
 * which view fired it.
 */
package com.telverex.ziyou.tools;

import android.view.View;

final class DialogDismissListener
implements android.view.View.OnClickListener
{
	final DialogHandler.ConfirmDialog dialog;

	DialogDismissListener(DialogHandler.ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
