/*
 * Pops the top fragment off the main navigator when the teleport page's back view is clicked.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class TeleportBackClickListener implements View.OnClickListener {
    final TeleportFragment fragment;

    TeleportBackClickListener(TeleportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().popFragment();
    }
}
