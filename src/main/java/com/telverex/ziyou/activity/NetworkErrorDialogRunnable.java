/*
 * Shows a confirm dialog asking the user to check the network. Its agree button retries through
 * RetryClickListener, and its disagree button exits through ExitClickListener.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.tools.DialogHandler;

class NetworkErrorDialogRunnable implements Runnable {
    final MainActivity activity;

    NetworkErrorDialogRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        DialogHandler.ConfirmDialog confirmDialog = DialogHandler.createConfirmDialog("请检查网络后重试", "重试", "退出");
        // A touch outside cannot dismiss the dialog, so the user must choose retry or exit.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setAgreed(true);
        confirmDialog.agreeButton.setOnClickListener(new RetryClickListener(this, confirmDialog));
        confirmDialog.disagreeButton.setOnClickListener(new ExitClickListener(this));
        confirmDialog.show();
    }
}
