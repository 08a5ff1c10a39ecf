/*
 * The task checks isResumed because, during the delay, the fragment may already have paused or
 * left the screen.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.application.navigation.MainNavigator;

/**
 * Posted 300 ms after onResume: keeps the soft keyboard closed when the screen comes back, as
 * onStart asks of the window.
 */
class MessageDetailResumeTask implements Runnable {

    final MessageDetailFragment fragment;

    MessageDetailResumeTask(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isResumed()) {
            // The keyboard is hidden through the MainNavigator singleton, not through the
            // fragment's own views.
            MainNavigator.getInstance().hideKeyboard();
        }
    }
}
