/*
 * On click, clears the use-current-location flag, dismisses the bottom popup and, when a
 * SwitchPtrConfig is present, scrolls its root view to the top, selects the first list row and
 * passes the list's visibility to setRefreshing.
 */
package com.telverex.ziyou.tools;

import android.view.View;
import android.widget.ListView;

import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrConfig;

final class ScrollToTopClickListener
implements android.view.View.OnClickListener
{
	final DialogHandler.BottomPopupDialog dialog;
	final SwitchPtrConfig config;

	ScrollToTopClickListener(DialogHandler.BottomPopupDialog dialog, SwitchPtrConfig config) {
		this.dialog = dialog;
		this.config = config;
	}

	@Override
	public void onClick(View view)
	{
		LocationTracker.getInstance().setUseCurrentLocation(false);
		dialog.dismiss();
		// With a null config, only the location flag and the dismissal take effect.
		if (config != null)
		{
			config.rootView.scrollTo(0, 0);
			((ListView)config.listOne.getRefreshableView()).setSelection(0);
			config.listOne.setRefreshing(config.listOne.isShown());
		}
	}
}
