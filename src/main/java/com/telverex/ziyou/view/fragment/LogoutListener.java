package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.AppEngine;

class LogoutListener implements View.OnClickListener {
    final ExitConfirmListener parent;

    LogoutListener(ExitConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Only finishes the current activity; nothing else is cleared here.
        AppEngine.finishCurrentActivity();
    }
}
