package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageClearClickListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    MessageClearClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clearing is left to the presenter; nothing changes here.
        fragment.presenter.clearInput();
    }
}
