/*
 * Mirrors page load progress, from 0 to 100, onto the fragment's progress bar. postInvalidate
 * queues the redraw through the view's message loop.
 */
package com.telverex.ziyou.view.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewFragmentChromeClient extends WebChromeClient {

	final WebViewFragment fragment;

	WebViewFragmentChromeClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.progressBar.setProgress(newProgress);
		fragment.progressBar.postInvalidate();
		super.onProgressChanged(view, newProgress);
	}

}
