/*
 * Click handler that hands its WebViewFragment to the ShareManager singleton's share dialog;
 * nothing on the fragment is changed here.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.tools.ShareManager;

class WebViewShareClickListener implements View.OnClickListener {

	final WebViewFragment fragment;

	WebViewShareClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the share dialog for this fragment; no fragment is popped.
	 */
	@Override
	public void onClick(View v) {
		ShareManager.getInstance().showShareDialog(fragment);
	}

}
