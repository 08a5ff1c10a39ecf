/*
 * Back handler for UserZiyouFragment that removes whatever fragment MainNavigator has on top; that
 * is this screen only while it is the top one.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class UserZiyouBackClickListener implements View.OnClickListener {

	final UserZiyouFragment fragment;

	UserZiyouBackClickListener(UserZiyouFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Closes this screen by popping the top fragment.
	 */
	@Override
	public void onClick(View v) {
		MainNavigator.getInstance().popFragment();
	}

}
