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
        // Same as MyZiyouClickListener except for the argument 2 instead of 1.
        MainNavigator.getInstance().addFragment(new UserZiyouFragment(2));
    }
}
