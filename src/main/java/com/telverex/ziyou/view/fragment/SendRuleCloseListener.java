/*
 * Closes the rules screen by popping the top fragment from MainNavigator. The held fragment
 * reference is not used.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SendRuleCloseListener implements View.OnClickListener {

    final SendRuleFragment fragment;

    SendRuleCloseListener(SendRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().popFragment();
    }
}
