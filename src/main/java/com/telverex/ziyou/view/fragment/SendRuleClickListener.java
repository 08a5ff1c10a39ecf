package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SendRuleClickListener implements View.OnClickListener {
    final TabMeFragment fragment;

    SendRuleClickListener(TabMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the rule page directly, without the isShowSendRule() check that the send
        // listeners make.
        MainNavigator.getInstance().addFragment(new SendRuleFragment());
    }
}
