/*
 * Each click on this view of the me tab pushes a new FreedomFragment onto the main navigator, the
 * same action as FreedomMeAltClickListener.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class FreedomMeClickListener implements View.OnClickListener {
    final TabMeFragment fragment;

    FreedomMeClickListener(TabMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(new FreedomFragment());
    }
}
