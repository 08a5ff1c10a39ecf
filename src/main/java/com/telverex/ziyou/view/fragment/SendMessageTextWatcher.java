/*
 * Updates the send screen after every content edit. It shows the remaining character count, keeps
 * the text in the static draftText, and shows or hides the send button.
 */
package com.telverex.ziyou.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.telverex.ziyou.tools.StringUtils;

class SendMessageTextWatcher implements TextWatcher {

    final SendMessageFragment fragment;

    SendMessageTextWatcher(SendMessageFragment fragment) {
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
        int textCount = s.length();

        // The count shown is MAX_MESSAGE_LENGTH minus the current length. For example, with a
        // limit of 200, typing 150 characters shows 50, and typing 205 shows -5.
        fragment.binding.textLength.setText(Integer.toString(SendMessageFragment.MAX_MESSAGE_LENGTH - textCount));

        // Whitespace-only text counts as empty, so it hides the button and clears the draft.
        if (TextUtils.isEmpty(StringUtils.removeWhitespace(s.toString()))) {
            fragment.sendButton.setVisibility(View.GONE);
            SendMessageFragment.draftText = "";
        } else {
            // While firstText contains 字由度不足, the button is not made visible, but the draft is
            // still saved.
            if (!fragment.binding.firstText.getText().toString().contains("字由度不足")) {
                fragment.sendButton.setVisibility(View.VISIBLE);
            }
            SendMessageFragment.draftText = s.toString();
        }
    }
}
