/*
 * Click listener that dismisses the BottomPopupDialog given at construction on any click,
 * regardless of the clicked view.
 */
package com.telverex.ziyou.tools;

import android.view.View;

class DismissClickListener
implements android.view.View.OnClickListener
{
	final DialogHandler.BottomPopupDialog dialog;

	DismissClickListener(DialogHandler.BottomPopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
