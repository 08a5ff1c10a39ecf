/*
 * Shows a web page in a vertical layout built in code. A title bar carrying a thin progress bar
 * along its bottom, a back button, the title and an optional share button sits above a WebView
 * that fills the rest. The constructor builds the views, but the URL is loaded only after the
 * first enter animation ends. JavaScript is enabled and the cache is bypassed. Page events go to
 * WebViewFragmentClient and WebViewFragmentChromeClient, and onClick passes the url and title to
 * ShareManager.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.ShareManager;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {
	public static String ABOUT_URL = "http://www.app.example/about.html";
	public static String INTRODUCTION_URL = "http://www.app.example/introduction.php";
	public static String PROTOCOL_URL = "http://www.app.example/protocol.html";
	public static String CONTACT_URL = "http://www.app.example/contact.html";

	private WebView webView;
	/**
	 * Package-visible; it sits 1.5 dp tall on the title bar's bottom edge.
	 */
	ProgressBar progressBar;
	private String title;
	private String url;
	private boolean showShare;

	private View rootView;
	private Context context;

	public WebViewFragment() {

	}

	public WebViewFragment(String title, String url, boolean showShare) {
		// The url is appended to the class name, so fragments for different pages get different
		// names.
		this.setClassName(WebViewFragment.class.getName() + url);
		this.context = AppEngine.getAppContext();

		// A null or empty title becomes an empty string, so the title bar and the share call never
		// receive null.
		this.title = TextUtils.isEmpty(title) ? "" : title;
		this.url = url;
		this.showShare = showShare;

		initViews();
		DebugLog.debug("web_url", url);
	}

	public WebViewFragment(String title, String url) {
		// The share button is shown by default.
		this(title, url, true);
	}

	private void initViews() {
		webView = new WebView(context);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewFragmentClient(this));
		webView.setWebChromeClient(new WebViewFragmentChromeClient(this));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		TitleBar titleBar = new TitleBar(context);
		titleBar.clear();
		progressBar = (ProgressBar) View.inflate(context, R.layout.progressbar_layout, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 1.5f));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleBar.addView(progressBar, params);
		layout.addView(titleBar);
		ImageView backButton = titleBar.addItem(1, R.drawable.title_left_back);
		titleBar.addItem(2, title);
		// The share button exists only when showShare is true, and it is wired to
		// WebViewShareClickListener.
		if (showShare) titleBar.addItem(3, R.drawable.title_share_icon).setOnClickListener(new WebViewShareClickListener(this));
		backButton.setOnClickListener(new WebViewCloseClickListener(this));
		backButton.setPadding(0, 0, ViewUtils.dpToPx(context, 15), 0);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(webView, layoutParams);
		rootView = layout;
		// The same params object is used for both the WebView and the root, so each fills its
		// parent.
		rootView.setLayoutParams(layoutParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is built once and reused, so it is detached from any earlier parent before
		// being returned.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	protected void onSecondaryAnimationEnd() {
		// Loads url after the first enter animation only, so coming back to this page keeps it.
		if (enterTransition) {
			enterTransition = false;
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		// Passes the clicked view with this page's url and title to ShareManager.
		ShareManager.getInstance().onShareClick(v, url, title);
	}
}
