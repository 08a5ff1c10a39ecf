/*
 * On click, switches the app to a location read from the clicked view's tag. It saves the current
 * location if the use-current-location flag was off, sets that flag and the teleported flag, and
 * applies the tag's coordinates and id. It then dismisses the popup and, with a config, scrolls
 * and refreshes the list in the same way as ScrollToTopClickListener.
 */
package com.telverex.ziyou.tools;

import android.view.View;
import android.widget.ListView;

import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.comment.CircleManager;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrConfig;

import org.json.JSONObject;

final class TagClickListener
implements android.view.View.OnClickListener
{
	final DialogHandler.BottomPopupDialog dialog;
	final SwitchPtrConfig config;

	TagClickListener(DialogHandler.BottomPopupDialog dialog, SwitchPtrConfig config) {
		this.dialog = dialog;
		this.config = config;
	}

	@Override
	public void onClick(View view)
	{
		// Saving happens only while the flag is false; the next line sets it to true, so further
		// tag clicks keep the location saved before the first one.
		if (!LocationTracker.getInstance().isUseCurrentLocation()) {
			CircleManager.getInstance().saveLocation();
		}

		LocationTracker.getInstance().setUseCurrentLocation(true);
		CircleManager.getInstance().setTeleported(true);
		// The view's tag must be a JSONObject: any other type throws ClassCastException, and a
		// null tag fails at optDouble.
		JSONObject info = (JSONObject)view.getTag();
		// A missing latitude or longitude defaults to 520.
		AppConstants.setLocation(info.optDouble("latitude", 520D), info.optDouble("longitude", 520D));
		CircleManager.getInstance().getLocation().setId(info.optInt("id"));
		dialog.dismiss();
		if (config != null)
		{
			config.rootView.scrollTo(0, 0);
			((ListView)config.listOne.getRefreshableView()).setSelection(0);
			config.listOne.setRefreshing(config.listOne.isShown());
		}
	}
}
