package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class HomeTagClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    HomeTagClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // As in DiscoverTagClickListener, type 1 opens the tag page and anything else a web
        // page; nothing is marked read here.
        if (fragment.dataManager.getCircleInfo().getType() == 1) {
            MainNavigator.getInstance().addFragment(new TagFragment(fragment.dataManager.getLocation(), fragment.dataManager.getCircleInfo()));
        } else {
            MainNavigator.getInstance().addFragment(new WebViewFragment(fragment.dataManager.getCircleInfo().getName(), fragment.dataManager.getCircleInfo().getUrl()));
        }
    }
}
