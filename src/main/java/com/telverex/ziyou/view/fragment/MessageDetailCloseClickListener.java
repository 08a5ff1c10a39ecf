/*
 * Handles the message detail screen's close click by calling popFragment on the shared
 * MainNavigator instance, whichever view was clicked.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class MessageDetailCloseClickListener implements View.OnClickListener {

    final MessageDetailFragment fragment;

    MessageDetailCloseClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().popFragment();
    }

}
