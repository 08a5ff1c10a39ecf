/*
 * Opens the about screen by pushing an AboutZiyouFragment through MainNavigator. The held fragment
 * reference is not used.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SettingsAboutClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    SettingsAboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().addFragment(
                new AboutZiyouFragment()
        );
    }
}
