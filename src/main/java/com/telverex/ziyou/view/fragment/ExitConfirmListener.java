/*
 * Shows an exit confirm dialog and gives only its agree button a listener, a LogoutListener that
 * holds this listener and the dialog.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.tools.DialogHandler;

class ExitConfirmListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ExitConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogHandler.ConfirmDialog dialog = DialogHandler.createConfirmDialog("确定要退出吗？", "确定", "取消");
        dialog.agreeButton.setOnClickListener(new LogoutListener(this, dialog));
        dialog.show();
    }
}
