/*
 * Toggles the message body between fully expanded and collapsed when the show-all button is
 * tapped. The button's current label is the only record of which state the body is in.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageDetailExpandClickListener implements View.OnClickListener {

    final MessageDetailFragment fragment;

    MessageDetailExpandClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A label of 全文 means the body is collapsed. Any other label is treated as expanded.
        if (fragment.itemBinding.showAllButton.getText().equals("全文")) {
            fragment.itemBinding.bodyText.setLines(Integer.MAX_VALUE);
            fragment.itemBinding.bodyText.setMinLines(0);
            fragment.itemBinding.showAllButton.setText("收起");
        } else {
            // Collapsing applies the fragment's collapsedLineLimit as the maximum line count.
            fragment.itemBinding.bodyText.setMaxLines(fragment.collapsedLineLimit);
            fragment.itemBinding.showAllButton.setText("全文");
        }
    }
}
