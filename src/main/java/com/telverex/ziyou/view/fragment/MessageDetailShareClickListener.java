/*
 * Click handler of MessageDetailFragment that reads the presenter field at tap time. The field
 * must be set before the button can be tapped, or the call throws NullPointerException.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageDetailShareClickListener implements View.OnClickListener {

    final MessageDetailFragment fragment;

    MessageDetailShareClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards the action button tap to the presenter; no view work happens here.
        fragment.presenter.showShareDialog();
    }
}
