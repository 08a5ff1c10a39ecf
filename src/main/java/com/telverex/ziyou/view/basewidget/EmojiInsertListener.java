/*
 * Handles taps on emoji pan cells by editing the pan's text field at its cursor: a TextView cell
 * inserts its text, and an ImageView cell deletes the character before the cursor. The view type
 * alone picks the action.
 */
package com.telverex.ziyou.view.basewidget;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 表情点击插入监听器
 */
class EmojiInsertListener implements View.OnClickListener{

    final EmojiPan pan;

    EmojiInsertListener(EmojiPan pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        int inputIndex = pan.editText.getSelectionStart();
        Editable editable = pan.editText.getText();
        if (v instanceof TextView) {
            CharSequence input = ((TextView) v).getText();
            // getSelectionStart is -1 with no cursor and equals the length at the end of the text;
            // both cases fall to append.
            if (inputIndex >= 0 && inputIndex < editable.length()) {
                editable.insert(inputIndex, input);
            } else {
                editable.append(input);
            }
        } else if (v instanceof ImageView) {
            // 光标前没有字符时无可删除
            if (TextUtils.isEmpty(editable) || inputIndex <= 0) {
                return;
            }
            // Reads the code point two chars back (one when the cursor is at 1), so a surrogate
            // pair is removed whole. For example, "a😀" with the cursor at 3 reads index 1, gets
            // charCount 2, and deletes 1..3.
            int deleteLength = Character.charCount(Character.codePointAt(editable, inputIndex - (inputIndex > 1 ? 2 : 1)));
            editable.delete(inputIndex - deleteLength, inputIndex);
        }
    }
}
