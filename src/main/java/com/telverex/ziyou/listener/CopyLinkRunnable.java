/*
 * Copies the model's share URL to the clipboard and shows a toast. ShareRunnable runs on a
 * background thread, so it posts this to the main thread for the clipboard and toast work.
 */
package com.telverex.ziyou.listener;

import android.content.Context;
import android.text.ClipboardManager;

import com.telverex.ziyou.tools.ToastHandler;

class CopyLinkRunnable implements Runnable {
    final ShareRunnable parent;

    CopyLinkRunnable(ShareRunnable owner) {
        parent = owner;
    }

    /**
     * The legacy android.text.ClipboardManager is used here, and its setText is deprecated.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager) parent.presenter.context.
                getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(parent.presenter.model.getShareUrl());
        ToastHandler.show("\u5df2\u6210\u529f\u590d\u5236\u5230\u526a\u5207\u677f");
    }
}
