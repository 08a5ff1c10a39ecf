package com.telverex.ziyou.view.fragment;

import android.view.View;

class NotifyToggleClickListener implements View.OnClickListener {
    final TabNotifyFragment fragment;

    NotifyToggleClickListener(TabNotifyFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // The button text selects the action: ignoreLabel marks all read, any other text (the clear
        // label) asks to clear the system notices.
        if (fragment.actionButton.getText().equals(fragment.ignoreLabel)) {
            fragment.notifyAdapter.showMarkReadDialog();
        } else {
            fragment.notifyAdapter.confirmClearAll();
        }
    }
}
