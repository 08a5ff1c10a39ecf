/*
 * Pops the top fragment off the main navigator when the tag page's back view is clicked.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class TagBackClickListener implements View.OnClickListener {
    final TagFragment fragment;

    TagBackClickListener(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().popFragment();
    }
}
