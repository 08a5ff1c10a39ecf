/*
 * Each click on the notify tab's view pushes a new FreedomFragment onto the main navigator's
 * stack; the fragment reference plays no part.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class FreedomNotifyClickListener implements View.OnClickListener {
    final TabNotifyFragment fragment;

    FreedomNotifyClickListener(TabNotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(new FreedomFragment());
    }
}
