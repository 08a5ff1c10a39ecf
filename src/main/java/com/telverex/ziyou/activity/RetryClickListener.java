/*
 * Retry button handler for the network error dialog. It dismisses the dialog first and then calls
 * register on the MainActivity held by the NetworkErrorDialogRunnable that built it.
 */
package com.telverex.ziyou.activity;

import android.view.View;

import com.telverex.ziyou.tools.DialogHandler;

class RetryClickListener implements View.OnClickListener {
    final NetworkErrorDialogRunnable owner;
    final DialogHandler.ConfirmDialog dialog;

    RetryClickListener(NetworkErrorDialogRunnable networkErrorDialogRunnable, DialogHandler.ConfirmDialog confirmDialog) {
        this.owner = networkErrorDialogRunnable;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.register();
    }
}
