/*
 * Handles the exit button of the dialog built by NetworkErrorDialogRunnable: each tap finishes
 * whatever activity AppEngine reports as current.
 */
package com.telverex.ziyou.activity;

import android.view.View;

import com.telverex.ziyou.application.AppEngine;

class ExitClickListener implements View.OnClickListener {
    final NetworkErrorDialogRunnable owner;

    ExitClickListener(NetworkErrorDialogRunnable networkErrorDialogRunnable) {
        this.owner = networkErrorDialogRunnable;
    }

    @Override
    public void onClick(View v) {
        AppEngine.finishCurrentActivity();
    }
}
