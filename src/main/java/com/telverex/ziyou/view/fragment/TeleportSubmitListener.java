/*
 * Passes the submit click to the teleport fragment's showWarningDialog.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

class TeleportSubmitListener implements View.OnClickListener {
    final TeleportFragment fragment;

    TeleportSubmitListener(TeleportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showWarningDialog();
    }
}
