/*
 * Opens the invite screen by pushing an InviteFragment through MainNavigator. The held fragment
 * reference is not used.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SettingsInviteClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    SettingsInviteClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().addFragment(new InviteFragment());
    }
}
