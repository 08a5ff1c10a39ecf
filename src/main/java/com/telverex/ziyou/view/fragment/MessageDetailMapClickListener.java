/*
 * On tap, pushes a MessageDetailMapFragment through MainNavigator. The new fragment is built from
 * the content held in the detail fragment's data model.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class MessageDetailMapClickListener implements View.OnClickListener {

    final MessageDetailFragment fragment;

    MessageDetailMapClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainNavigator.getInstance().addFragment(
                new MessageDetailMapFragment(fragment.dataModel.getContent())
        );
    }
}
