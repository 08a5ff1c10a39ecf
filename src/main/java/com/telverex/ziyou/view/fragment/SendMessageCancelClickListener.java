/*
 * Cancels the send screen. With no image attached it leaves at once. With an image it first shows
 * a confirm dialog and hands it to SendMessageCancelConfirmListener, which does the leaving.
 */
package com.telverex.ziyou.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.DialogHandler;

class SendMessageCancelClickListener implements View.OnClickListener {

    final SendMessageFragment fragment;

    SendMessageCancelClickListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only imageName decides whether to ask for confirmation. Typed text alone does not bring
        // up the dialog.
        if (TextUtils.isEmpty(fragment.imageName)) {
            MainNavigator.getInstance().popFragment();
            // The confirm and clear listeners set the same skipRestore flag.
            fragment.inputHelper.skipRestore = true;
        } else {
            DialogHandler.ConfirmDialog dialog = DialogHandler.createConfirmDialog(
                    "真的要取消吗，这条字由将不会保存",
                    "确定",
                    "取消"
            );
            // Tapping outside dismisses the dialog and leaves the send screen open.
            dialog.setCanceledOnTouchOutside(true);
            dialog.agreeButton.setOnClickListener(
                    new SendMessageCancelConfirmListener(
                            this,
                            dialog
                    )
            );
            dialog.show();
        }
    }
}
