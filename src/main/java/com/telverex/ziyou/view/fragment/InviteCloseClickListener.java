/*
 * Handles the invite screen's close click by calling popFragment on the shared MainNavigator
 * instance, ignoring which view was clicked.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class InviteCloseClickListener implements View.OnClickListener {

    final InviteFragment fragment;

    InviteCloseClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().popFragment();
    }

}
