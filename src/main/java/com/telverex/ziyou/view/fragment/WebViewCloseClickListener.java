/*
 * Handles the web view screen's close click by calling popFragment on the shared MainNavigator
 * instance, ignoring the clicked view.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class WebViewCloseClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	WebViewCloseClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MainNavigator.getInstance().popFragment();
	}

}
