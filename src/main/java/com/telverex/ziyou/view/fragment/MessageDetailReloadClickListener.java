package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageDetailReloadClickListener implements View.OnClickListener {

    final MessageDetailFragment fragment;

    MessageDetailReloadClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap here only resets the fragment's input box.
        fragment.resetInputBox();
    }
}
