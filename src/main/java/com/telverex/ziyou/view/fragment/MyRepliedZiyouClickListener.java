/*
 * Click handler on TabMeFragment that builds a new UserZiyouFragment in replied mode on every tap
 * and hands it to the MainNavigator singleton.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class MyRepliedZiyouClickListener implements View.OnClickListener {
    final TabMeFragment fragment;

    MyRepliedZiyouClickListener(TabMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Same as MyZiyouClickListener except for TYPE_REPLIED instead of TYPE_PUBLISHED.
        MainNavigator.getInstance().addFragment(new UserZiyouFragment(UserZiyouFragment.TYPE_REPLIED));
    }
}
