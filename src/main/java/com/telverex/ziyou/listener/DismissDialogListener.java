/*
 * Click handler that closes the dialog it was built with. HomeTabController attaches it to the
 * hint dialog's button after the dialog is shown.
 */
package com.telverex.ziyou.listener;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final HomeTabController owner;
    final Dialog dialog;

    DismissDialogListener(HomeTabController owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
