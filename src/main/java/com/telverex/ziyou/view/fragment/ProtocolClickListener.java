/*
 * Click handler on AboutZiyouFragment for the agreement entry. It builds a WebViewFragment from
 * WebViewFragment.PROTOCOL_URL and a fixed title and passes it to the MainNavigator singleton.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

/** 用户协议 **/
class ProtocolClickListener implements View.OnClickListener {

	final AboutZiyouFragment fragment;

	ProtocolClickListener(AboutZiyouFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the agreement page as a new WebViewFragment above the current screen.
	 */
	@Override
	public void onClick(View v) {
		// A new fragment is built per tap, and the title shown is the literal passed here.
		MainNavigator.getInstance().addFragment(
                new WebViewFragment(
                        "用户协议",
                        WebViewFragment.PROTOCOL_URL,
                        false));
	}

}
