/*
 * Sets the popup container's vertical scroll position to its own measured height. Before a measure
 * pass that height is 0, so the call does not move it.
 */
package com.telverex.ziyou.tools;

final class ScrollToBottomRunnable
implements Runnable
{
	final DialogHandler.BottomPopupDialog dialog;

	ScrollToBottomRunnable(DialogHandler.BottomPopupDialog bottompopupdialog) {
		dialog = bottompopupdialog;
	}

	@Override
	public void run()
	{
		dialog.container.scrollTo(0, dialog.container.getMeasuredHeight());
	}
}
