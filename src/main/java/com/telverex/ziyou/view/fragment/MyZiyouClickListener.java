/*
 * Opens the user's published list by pushing a UserZiyouFragment with TYPE_PUBLISHED onto the main
 * navigator; each click creates a new instance.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class MyZiyouClickListener implements View.OnClickListener {
    final TabMeFragment fragment;

    MyZiyouClickListener(TabMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Differs from MyRepliedZiyouClickListener only in passing TYPE_PUBLISHED instead of TYPE_REPLIED.
        MainNavigator.getInstance().addFragment(new UserZiyouFragment(UserZiyouFragment.TYPE_PUBLISHED));
    }
}
