/*
 * Each click on the home tab's view pushes a new FreedomFragment onto the main navigator's stack;
 * the fragment reference plays no part.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class FreedomHomeClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    FreedomHomeClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(new FreedomFragment());
    }
}
