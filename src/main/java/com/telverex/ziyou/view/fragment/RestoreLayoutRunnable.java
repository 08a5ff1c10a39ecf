/*
 * Posted by EmojiToggleListener after it shows the keyboard. It sets the reply container back to
 * fill its parent and reapplies the params so the new height takes effect.
 */
package com.telverex.ziyou.view.fragment;

import android.view.ViewGroup;

class RestoreLayoutRunnable implements Runnable {
    final EmojiToggleListener listener;

    RestoreLayoutRunnable(EmojiToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.binding.replyContainer.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
        listener.fragment.binding.replyContainer.setLayoutParams(listener.fragment.binding.replyContainer.getLayoutParams());
    }
}
