/*
 * Text watcher for SendMessageFragment that cuts the edited text back to a length read from
 * resources; only afterTextChanged does any work.
 */
package com.telverex.ziyou.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;

/**
 * Watches the nickname field: it keeps at most max_nickname_length characters.
 */
class SendMessageTitleWatcher implements TextWatcher {

    final SendMessageFragment fragment;

    SendMessageTitleWatcher(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int max = ResourceUtils.getInteger(R.integer.max_nickname_length);
        if (s.length() > max) {
            // With a limit of 10, pasting 14 characters keeps the first 10. The delete calls this
            // watcher again, and that pass finds the text within the limit and stops.
            s.delete(max, s.length());
        }
    }
}
