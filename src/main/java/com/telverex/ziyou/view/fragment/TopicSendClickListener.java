/*
 * Starts posting from a topic page. When SettingsStore asks for the send rule to be shown, the
 * rule page opens first with the topic and page switcher; otherwise SendMessageFragment opens
 * directly with the same topic and switcher.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;

class TopicSendClickListener implements View.OnClickListener {
    final TopicFragment fragment;

    TopicSendClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (SettingsStore.getInstance().isShowSendRule()) {
            // No tag exists here, so the rule page gets null; SendMessageFragment uses its
            // two-argument form.
            MainNavigator.getInstance().addFragment(new SendRuleFragment(fragment.topic, null, fragment.pageSwitcher));
        } else {
            MainNavigator.getInstance().addFragment(new SendMessageFragment(fragment.topic, fragment.pageSwitcher));
        }
    }
}
