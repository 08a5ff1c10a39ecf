/*
 * Opens the feature introduction page by pushing a WebViewFragment with the introduction URL and a
 * title.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SettingsIntroClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    SettingsIntroClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().addFragment(
                new WebViewFragment("功能介绍", WebViewFragment.INTRODUCTION_URL, false)
        );
    }
}
