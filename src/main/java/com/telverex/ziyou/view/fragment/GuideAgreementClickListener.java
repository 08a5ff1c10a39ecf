/*
 * Opens the user agreement on click. It adds a new WebViewFragment titled "用户协议" (user agreement)
 * that loads WebViewFragment.PROTOCOL_URL, with false as the third argument.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class GuideAgreementClickListener implements View.OnClickListener {

    final GuideFragment fragment;

    GuideAgreementClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().addFragment(
                new WebViewFragment(
                        "用户协议",
                        WebViewFragment.PROTOCOL_URL,
                        false));
    }

}
