/*
 * Keeps link navigation inside the fragment's WebView and fades the progress bar to transparent
 * over 500 ms once a page finishes.
 */
package com.telverex.ziyou.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nineoldandroids.animation.ObjectAnimator;

class WebViewFragmentClient extends WebViewClient {

	final WebViewFragment fragment;

	WebViewFragmentClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the link in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ObjectAnimator.ofFloat(
                fragment.progressBar,
                "alpha",
                new float[]{0F}).setDuration(500).start();
	}

}
