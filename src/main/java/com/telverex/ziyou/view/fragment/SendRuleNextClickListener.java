/*
 * Moves from the rules screen to the send screen. It pushes a SendMessageFragment built from the
 * rule fragment's data and turns off the show-rule setting. It then removes the rules fragment
 * from the stack.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;

class SendRuleNextClickListener implements View.OnClickListener {

    final SendRuleFragment fragment;

    SendRuleNextClickListener(SendRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().addFragment(
                new SendMessageFragment(
                        fragment.ruleData,
                        fragment.config,
                        fragment.listener
                )
        );
        SettingsStore.getInstance().setShowSendRule(false);
        // After the push, the rules fragment sits one below the top, at stackSize - 2. For
        // example, with a stack of 3 it removes index 1. Removing before the push would hit a
        // different index.
        MainNavigator.getInstance().removeFragmentAt(
                MainNavigator.getInstance().getStackSize() - 2
        );
    }
}
