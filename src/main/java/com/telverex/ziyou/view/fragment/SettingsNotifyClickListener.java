/*
 * Opens the notification settings screen by pushing a NotifySettingFragment through MainNavigator.
 * The held fragment reference is not used.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SettingsNotifyClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    SettingsNotifyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().addFragment(
                new NotifySettingFragment()
        );
    }
}
