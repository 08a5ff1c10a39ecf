/*
 * Tap handler for the about entry of AboutZiyouFragment. Each click builds a fresh WebViewFragment
 * and hands it to the MainNavigator singleton to show.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class AboutUsClickListener implements View.OnClickListener {

    final AboutZiyouFragment fragment;

    AboutUsClickListener(AboutZiyouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the about page URL in a web view titled with the about label.
        MainNavigator.getInstance().addFragment(
                new WebViewFragment("关于我们", WebViewFragment.ABOUT_URL, false)
        );
    }
}
