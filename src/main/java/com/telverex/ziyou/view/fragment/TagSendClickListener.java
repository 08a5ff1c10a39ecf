package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Tag;

class TagSendClickListener implements View.OnClickListener {
    final TagFragment fragment;

    TagSendClickListener(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A fresh Tag carries the tag's id (sent as tag_id) and title to the send page.
        Tag tag = new Tag();
        tag.setId(fragment.tagModel.getTag().getId());
        tag.setName(fragment.tagModel.getTag().getName());

        // When isShowSendRule() is true the rule page opens first, with the same arguments.
        if (SettingsStore.getInstance().isShowSendRule()) {
            MainNavigator.getInstance().addFragment(new SendRuleFragment(fragment.tagModel.getLocation(), tag, fragment.pageSwitcher));
        } else {
            MainNavigator.getInstance().addFragment(new SendMessageFragment(fragment.tagModel.getLocation(), tag, fragment.pageSwitcher));
        }
    }
}
