package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.tools.DialogHandler;

class LogoutListener implements View.OnClickListener {
    final ExitConfirmListener parent;
    final DialogHandler.ConfirmDialog dialog;

    LogoutListener(ExitConfirmListener parent, DialogHandler.ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the confirm dialog, then only finishes the current activity; nothing else is
        // cleared here.
        dialog.dismiss();
        AppEngine.finishCurrentActivity();
    }
}
