/*
 * Toggles the reply area between the emoji panel and the soft keyboard when the emoji button is
 * tapped, using measured heights of the fragment's bound views to tell which one is showing. The
 * emoji branch sizes the reply container to the keyboard height, gives the rest of the content
 * height to the emoji panel and hides the keyboard. The other branch shows the keyboard and posts
 * a RestoreLayoutRunnable that lets the container fill its parent 200 ms later. The input height
 * is kept in SettingsStore between taps.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;

class EmojiToggleListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    EmojiToggleListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 使得EditText重新获得焦点
        fragment.binding.replyEdit.requestFocus();
        // A content area as tall as the whole root (no emoji panel below it) selects the emoji
        // branch; any other height shows the keyboard.
        int inputHeight = fragment.binding.replyRoot.getMeasuredHeight();
        int emotionHeight = fragment.binding.replyContainer.getMeasuredHeight();
        if (emotionHeight == inputHeight) {
            // 显示表情面板，并且隐藏软键盘
            fragment.binding.emojiPan.initPager();
            fragment.binding.emojiPan.setEditText(fragment.binding.replyEdit);
            int contentHeight = MainNavigator.getInstance().getContentHeight();
            // The keyboard height is the content height minus the stored input height. For
            // example, content 1200 and a stored input 400 give 800.
            int keyboardHeight = contentHeight - SettingsStore.getInstance().getInputHeight();
            // 确保该高度一定是真实的可用高度，万一面板所占位置被消减了呢？
            if (emotionHeight != contentHeight && emotionHeight != keyboardHeight) {
                // The measured container may match neither the full content height nor the derived
                // keyboard height. In that case the measured value is used, and the stored input
                // height is rewritten so later toggles start from it.
                keyboardHeight = fragment.binding.replyContainer.getMeasuredHeight();
                SettingsStore.getInstance().setInputHeight(contentHeight - keyboardHeight);
            }
            // 指定emotionPanel的高度
            fragment.binding.replyContainer.getLayoutParams().height = keyboardHeight;
            fragment.binding.emojiPan.getLayoutParams().height = contentHeight - keyboardHeight;
            // Passing the LayoutParams object back to the view makes it apply the changed height.
            // Editing the field alone does not request a new layout.
            fragment.binding.replyContainer.setLayoutParams(fragment.binding.replyContainer.getLayoutParams());
            MainNavigator.getInstance().hideKeyboard();

            fragment.binding.emojiButton.setImageResource(R.drawable.softinput_detail);
        } else {
            // 显示软键盘
            MainNavigator.getInstance().showKeyboard(fragment.binding.replyEdit);
            fragment.binding.emojiButton.setImageResource(R.drawable.emoji_detail);
            // The container keeps its fixed keyboard height until the posted runnable resets it to
            // fill its parent, 200 ms from now.
            TaskExecutor.getInstance().runOnMainThreadDelayed(new RestoreLayoutRunnable(this), 200L);
        }
    }
}
