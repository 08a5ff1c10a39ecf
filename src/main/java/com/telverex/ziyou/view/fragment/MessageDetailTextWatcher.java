/*
 * Watches the reply box of MessageDetailFragment and recolours the fragment's send button after
 * every edit; the two earlier callbacks do nothing.
 */
package com.telverex.ziyou.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.StringUtils;

class MessageDetailTextWatcher implements TextWatcher {

    final MessageDetailFragment fragment;

    MessageDetailTextWatcher(MessageDetailFragment fragment) {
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
        // Only the colour follows the text: grey while blank, the host colour once there is text.
        // The button stays clickable, so a blank reply still gets its hint from the model.
        boolean blank = TextUtils.isEmpty(StringUtils.removeWhitespace(s.toString()));
        // Colours are looked up on every change, and binding must already hold the send button
        // when the watcher first fires.
        fragment.binding.sendButton.setTextColor(
                ResourceUtils.getColor(blank ? R.color.main_grayest_text_color : R.color.hostColor));
    }
}
