/*
 * Reacts to the nickname toggle. When checked, it colours the title field with the main colour and
 * puts the caret at the end, moving focus there only if the field is empty. When unchecked, it
 * greys the title and moves focus to the content field.
 */
package com.telverex.ziyou.view.fragment;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;

class SendMessageCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SendMessageFragment fragment;

    /**
     * Both colours are resolved once, when the listener is created, not on every toggle.
     */
    int mainColor = ResourceUtils.getColor(R.color.mainColor);
    int subTextColor = ResourceUtils.getColor(R.color.main_small_text_color);

    SendMessageCheckedListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // If a title is already present, focus stays where it is and only the colour and caret
            // change.
            if (TextUtils.isEmpty(fragment.binding.titleEdit.getText())) {
                fragment.binding.titleEdit.requestFocus();
            }

            fragment.binding.titleEdit.setTextColor(mainColor);
            // The caret goes after the last character of the nickname.
            fragment.binding.titleEdit.setSelection(fragment.binding.titleEdit.length());
        } else {
            fragment.binding.titleEdit.setTextColor(subTextColor);
            fragment.binding.contentEdit.requestFocus();
        }
    }
}
