/*
 * Closes the map screen by popping the top fragment from MainNavigator. The click handler does not
 * use the held fragment reference.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class MessageDetailMapCloseListener implements View.OnClickListener {

    final MessageDetailMapFragment fragment;

    MessageDetailMapCloseListener(MessageDetailMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().popFragment();
    }
}
