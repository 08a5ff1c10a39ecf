package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class DiscoverTopicClickListener implements View.OnClickListener {
    final TabDiscoverFragment fragment;

    DiscoverTopicClickListener(TabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens TopicFragment with no profile, unlike DiscoverItemClickListener, which passes the
        // tapped Topic.
        MainNavigator.getInstance().addFragment(new TopicFragment());
    }
}
