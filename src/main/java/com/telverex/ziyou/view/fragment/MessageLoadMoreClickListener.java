/*
 * Click handler for the load-more control of MessageDetailFragment. Each tap makes exactly one
 * presenter call, so repeated taps all reach the presenter.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageLoadMoreClickListener implements View.OnClickListener {
    final MessageDetailFragment fragment;

    MessageLoadMoreClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Loading the earlier comments is left entirely to the presenter.
        fragment.presenter.loadEarlierComments();
    }
}
