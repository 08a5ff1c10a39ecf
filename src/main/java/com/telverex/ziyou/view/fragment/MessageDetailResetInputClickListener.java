/*
 * Click handler that calls straight back into MessageDetailFragment. It holds the fragment for as
 * long as a view keeps this listener.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageDetailResetInputClickListener implements View.OnClickListener {

    final MessageDetailFragment fragment;

    MessageDetailResetInputClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap here only resets the fragment's input box.
        fragment.resetInputBox();
    }
}
