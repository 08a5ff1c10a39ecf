/*
 * On click, sends the reply box's current text, as a plain string and with no emptiness check, to
 * the fragment's presenter as a reply.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageSendClickListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    MessageSendClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.postReply(fragment.binding.replyEdit.getText().toString());
    }
}
