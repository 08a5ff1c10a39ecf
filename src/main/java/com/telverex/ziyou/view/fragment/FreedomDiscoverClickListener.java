/*
 * Each click on the discover tab's view pushes a new FreedomFragment onto the main navigator's
 * stack, so repeated clicks push separate instances.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class FreedomDiscoverClickListener implements View.OnClickListener {
    final TabDiscoverFragment fragment;

    FreedomDiscoverClickListener(TabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(new FreedomFragment());
    }
}
