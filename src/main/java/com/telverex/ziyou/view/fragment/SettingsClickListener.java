/*
 * Each click on the me tab's settings view pushes a new SettingsFragment onto the main navigator's
 * stack.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SettingsClickListener implements View.OnClickListener {
    final TabMeFragment fragment;

    SettingsClickListener(TabMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(new SettingsFragment());
    }
}
