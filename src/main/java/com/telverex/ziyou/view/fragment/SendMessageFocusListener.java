/*
 * Keeps the nickname toggle in step with the title field. Gaining focus checks the toggle. Losing
 * focus unchecks it only when the title is empty, so a non-empty title keeps it checked.
 */
package com.telverex.ziyou.view.fragment;

import android.text.TextUtils;
import android.view.View;

class SendMessageFocusListener implements View.OnFocusChangeListener {

    final SendMessageFragment fragment;

    SendMessageFocusListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.binding.nicknameIcon.setChecked(true);
        } else if (TextUtils.isEmpty(fragment.binding.titleEdit.getText())) {
            fragment.binding.nicknameIcon.setChecked(false);
        }
    }
}
