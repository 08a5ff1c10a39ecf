/*
 * Click handler for the post picture in MessageDetailFragment. It relays the tap to the fragment's
 * presenter, which must be set by the time the picture can be tapped.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageImageClickListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    MessageImageClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The presenter opens the post's picture in the image dialog.
        fragment.presenter.showImageDialog();
    }
}
