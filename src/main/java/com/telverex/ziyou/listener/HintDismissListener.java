/*
 * Dismisses the nickname hint dialog that showNicknameHint builds when the dialog's own button is
 * clicked.
 */
package com.telverex.ziyou.listener;

import android.app.Dialog;
import android.view.View;

class HintDismissListener implements View.OnClickListener {
    final SendMessagePresenter presenter;
    final Dialog dialog;

    HintDismissListener(SendMessagePresenter p, Dialog d) {
        presenter = p;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
