/*
 * Click listener that dismisses the Dialog it was built with, whichever view was clicked.
 */
package com.telverex.ziyou.tools;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener
implements android.view.View.OnClickListener
{
	final Dialog dialog;

	DialogCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
