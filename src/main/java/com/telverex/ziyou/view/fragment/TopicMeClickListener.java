/*
 * Pushes a TopicFragment built with no topic onto the main navigator from the me tab.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class TopicMeClickListener implements View.OnClickListener {
    final TabMeFragment fragment;

    TopicMeClickListener(TabMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(new TopicFragment());
    }
}
