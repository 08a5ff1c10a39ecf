/*
 * Pushes a WebViewFragment with the contact title and WebViewFragment.CONTACT_URL onto the main
 * navigator's stack on each click of the view.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class ContactUsClickListener implements View.OnClickListener {
    final AboutZiyouFragment fragment;

    ContactUsClickListener(AboutZiyouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(new WebViewFragment("联系我们", WebViewFragment.CONTACT_URL, false));
    }
}
