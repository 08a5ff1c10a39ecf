/*
 * Back handler for AboutZiyouFragment that goes through the MainNavigator singleton rather than
 * the fragment, so whichever fragment is on top at tap time is removed.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

/**
 * Back action: pops the current fragment from MainNavigator.
 */
class AboutZiyouBackClickListener implements View.OnClickListener {
    final AboutZiyouFragment fragment;

    AboutZiyouBackClickListener(AboutZiyouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().popFragment();
    }
}
