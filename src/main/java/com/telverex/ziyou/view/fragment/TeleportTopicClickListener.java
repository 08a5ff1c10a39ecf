/*
 * Pushes a TopicFragment built with no topic onto the main navigator when the teleport page's view
 * is clicked.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class TeleportTopicClickListener implements View.OnClickListener {
    final TeleportFragment fragment;

    TeleportTopicClickListener(TeleportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().addFragment(new TopicFragment());
    }
}
