package com.telverex.ziyou.view.fragment;

import android.view.View;

class NotifyToggleClickListener implements View.OnClickListener {
    final TabNotifyFragment fragment;

    NotifyToggleClickListener(TabNotifyFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // The button text selects the action; any text other than ignoreLabel cancels ignoring.
        if (fragment.actionButton.getText().equals(fragment.ignoreLabel)) {
            fragment.notifyAdapter.ignoreAll();
        } else {
            fragment.notifyAdapter.cancelIgnore();
        }
    }
}
