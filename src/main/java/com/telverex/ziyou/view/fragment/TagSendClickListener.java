package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Product;

class TagSendClickListener implements View.OnClickListener {
    final TagFragment fragment;

    TagSendClickListener(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A fresh Product carries the tag's id (sent as tag_id) and title to the send page.
        Product product = new Product();
        product.setPosition(fragment.tagModel.getCircleInfo().getPosition());
        product.setTitle(fragment.tagModel.getCircleInfo().getTitle());

        // When isShowSendRule() is true the rule page opens first, with the same arguments.
        if (SettingsStore.getInstance().isShowSendRule()) {
            MainNavigator.getInstance().addFragment(new SendRuleFragment(fragment.tagModel.getLocation(), product, fragment.pageSwitcher));
        } else {
            MainNavigator.getInstance().addFragment(new SendMessageFragment(fragment.tagModel.getLocation(), product, fragment.pageSwitcher));
        }
    }
}
