package com.telverex.ziyou.view.fragment;

import com.e.a.a_2;
import com.e.a.c_2;
import com.telverex.ziyou.application.navigation.AppConstants;

class FreedomFragmentListener extends c_2 {

	final FreedomFragment fragment;

	FreedomFragmentListener(FreedomFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * a clears the ready flag and b sets it again; it stays false until b runs.
	 */
	@Override
	public void a(a_2 animation) {
		AppConstants.setReady(false);
	}

	@Override
	public void b(a_2 animation) {
		AppConstants.setReady(true);
	}

}
