/*
 * Pops the top fragment off the main navigator when the topic page's back view is clicked.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class TopicBackClickListener implements View.OnClickListener {
    final TopicFragment fragment;

    TopicBackClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().popFragment();
    }
}
