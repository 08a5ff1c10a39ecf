/*
 * Switches the visible bottom tab when the radio group's checked id changes. It initializes the
 * chosen tab's navigator, refreshes the tabs, then sets the top fragment visibility on all four
 * navigators. As a result only the checked tab shows, and any previously shown tab is hidden. The
 * keyboard is hidden last.
 */
package com.telverex.ziyou.ui.actions;

import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.DiscoverNavigator;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.MeTabNavigator;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.view.basewidget.FlowRadioGroup;

public class ToolbarCheckListener implements FlowRadioGroup.OnCheckedChangeListener {
	
	@Override
	public void onCheckedChanged(FlowRadioGroup group, final int checkedId) {
		// 定义各个fragment是否显示
		int homeVisibility = View.GONE, discoverVisibility = View.GONE;
		int notifyVisibility = View.GONE, meVisibility = View.GONE;
		
		switch (checkedId) {
		case R.id.toolbar_home:
			// 初始化主页视图
			HomeNavigator.getInstance().initHome();
			homeVisibility = View.VISIBLE;
			break;
		case R.id.toolbar_discover:
			DiscoverNavigator.getInstance().initDiscover();
			discoverVisibility = View.VISIBLE;
			break;
		case R.id.toolbar_notify:
			NotifyTabNavigator.getInstance().init();
			notifyVisibility = View.VISIBLE;
			break;
		case R.id.toolbar_me:
			MeTabNavigator.getInstance().init();
			meVisibility = View.VISIBLE;
			break;
		// For any other id none of the four is made visible, so all four top fragments end up
		// GONE.
		default:
			break;
		}
		
		// Tabs are refreshed after the chosen navigator's init and before the visibility changes.
		MainNavigator.getInstance().refreshTabs();
		// 设置每个fragment的是否可见
		HomeNavigator.getInstance().setTopFragmentVisible(homeVisibility);
		DiscoverNavigator.getInstance().setTopFragmentVisible(discoverVisibility);
		NotifyTabNavigator.getInstance().setTopFragmentVisible(notifyVisibility);
		MeTabNavigator.getInstance().setTopFragmentVisible(meVisibility);
		MainNavigator.getInstance().hideKeyboard();
	}
}
