/*
 * Handles taps on toolbar buttons and compares each tap with the previous one to detect a repeat
 * tap. A repeat tap on a tab whose root fragment is not visible pops back to the root. On home, a
 * repeat tap while the root is visible scrolls to the top and refreshes the current list page. The
 * publish button checks the current place's permission and then opens either the send-rule page or
 * the send-message page. Every notify tap clears the unread count and the push notifications.
 */
package com.telverex.ziyou.ui.actions;

import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.DiscoverNavigator;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.MeTabNavigator;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.push.PushCenter;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.tools.FloatNotifyManager;
import com.telverex.ziyou.view.basewidget.FlowRadioGroup;
import com.telverex.ziyou.view.fragment.SendMessageFragment;
import com.telverex.ziyou.view.fragment.SendRuleFragment;

public class ToolbarClickListener implements View.OnClickListener {

	/**
	 * -1 means nothing has been tapped yet. The field is updated after every tap, publish
	 * included, so a publish tap between two home taps means the second home tap is not a repeat.
	 */
	int lastClickedId = -1;
	private FlowRadioGroup radioGroup;

	public ToolbarClickListener(FlowRadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	@Override
	public void onClick(View v) {
		int currentId = v.getId();
		switch(currentId) {
		case R.id.toolbar_home: {
			HomeNavigator homeNav = HomeNavigator.getInstance();
			// Repeat tap while a deeper fragment covers the home root: pop back to the root
			// instead of refreshing.
			if (lastClickedId == currentId && !homeNav.getHomeFragment().isVisible()) {
				homeNav.popToRoot();
			} else if (lastClickedId != -1 && lastClickedId == currentId) {	// 如果点击当前的tab, 则刷新
				// Page 0 refreshes the first list and page 1 the second; any other page index does
				// nothing. Each case scrolls the root to the top, selects row 0, then starts the
				// pull refresh.
				switch (homeNav.getTopPullView().getConfig().viewPager.getCurrentItem()) {
				case 0:
					homeNav.getTopPullView().getConfig().rootView.scrollTo(0, 0);
					homeNav.getHomeFragment().getListView().setSelection(0);
					homeNav.getTopPullView().getConfig().listOne.setRefreshing();
					break;
				case 1:
					homeNav.getTopPullView().getConfig().rootView.scrollTo(0, 0);
					homeNav.getHomeFragment().getSecondListView().setSelection(0);
					homeNav.getTopPullView().getConfig().listTwo.setRefreshing();
					break;
				}
			}
			break; }
		case R.id.toolbar_discover: {
			DiscoverNavigator discoverNav = DiscoverNavigator.getInstance();
			if (lastClickedId == currentId && !discoverNav.getDiscoverFragment().isVisible()) {
				discoverNav.popToRoot();
			}
			break; }
		// Publish ignores lastClickedId, so every tap runs the permission check again.
		case R.id.toolbar_publish:
			Topic placeInfo = HomeNavigator.getInstance().getPlaceInfo();
			// Publishing needs a place whose getAllowPost() is exactly 1; a null place gets the same
			// hint.
			if(placeInfo == null || placeInfo.getAllowPost() != 1) {
				FloatNotifyManager.getInstance().show("当前位置暂无操作权限", 1);
			} else {
				// When the store says the send rules should be shown, the guide page opens instead
				// of the composer, with null as its second argument.
				if (SettingsStore.getInstance().isShowSendRule()) {
					// 这里跳转到发送指南页面
					MainNavigator.getInstance().addFragment(
							new SendRuleFragment(placeInfo, null, HomeNavigator.getInstance().getTopPullView()));
				} else {
					// 发送字由页面
					MainNavigator.getInstance().addFragment(
							new SendMessageFragment(placeInfo, HomeNavigator.getInstance().getTopPullView()));
				}
			}
			break;
		case R.id.toolbar_notify: {
			NotifyTabNavigator notifyNav = NotifyTabNavigator.getInstance();
			if (lastClickedId == currentId && !notifyNav.getNotifyFragment().isVisible()) {
				notifyNav.popToRoot();
			}
			// These run on every notify tap, first or repeat, after any pop to the root.
			MainNavigator.getInstance().setUnreadCount(0);
			PushCenter.getInstance().cancelAll();
			break; }
		case R.id.toolbar_me: {
			MeTabNavigator meNav = MeTabNavigator.getInstance();
			if (lastClickedId == currentId && !meNav.getMeFragment().isVisible()) {
				meNav.popToRoot();
			}
			break; }
		}
		// Recorded after the switch, so ids outside the cases are stored too.
		lastClickedId = currentId;
	}
}
