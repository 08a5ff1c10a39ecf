/*
 * Opens the invite screen on click by passing a new InviteFragment to the shared MainNavigator's
 * addFragment, so each click builds a fresh instance.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class FreedomInviteClickListener implements View.OnClickListener {

	final FreedomFragment fragment;

	FreedomInviteClickListener(FreedomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MainNavigator.getInstance().addFragment(new InviteFragment());
	}

}
