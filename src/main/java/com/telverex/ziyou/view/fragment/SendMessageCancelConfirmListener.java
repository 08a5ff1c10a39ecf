/*
 * Runs when the agree button of the cancel dialog is tapped. It closes the dialog, pops the send
 * screen, sets skipRestore on the input helper and clears the shared draft.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.DialogHandler;

class SendMessageCancelConfirmListener implements View.OnClickListener {

    final SendMessageCancelClickListener parent;
    final DialogHandler.ConfirmDialog dialog;

    SendMessageCancelConfirmListener(SendMessageCancelClickListener parent,
                                     DialogHandler.ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View agree) {
        dialog.dismiss();
        MainNavigator.getInstance().popFragment();
        parent.fragment.inputHelper.skipRestore = true;
        // draftText is static, so clearing it also affects the next SendMessageFragment.
        // SendMessagePreDrawListener hides the send button when the draft is empty.
        SendMessageFragment.draftText = "";
    }
}
