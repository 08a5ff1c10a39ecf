package com.telverex.ziyou.view.fragment;

import android.view.View;

class MessageDetailExpandClickListener implements View.OnClickListener {

    final MessageDetailFragment fragment;

    MessageDetailExpandClickListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The label text is the state. "全文" means collapsed, so a tap expands; any other label
        // collapses back to collapsedLineLimit.
        if (fragment.itemBinding.expandText.getText().equals("全文")) {
            fragment.itemBinding.contentText.setLines(Integer.MAX_VALUE);
            // setLines also fixes a minimum, so this clears it and short content is not padded.
            fragment.itemBinding.contentText.setMinLines(0);
            fragment.itemBinding.expandText.setText("收起");
        } else {
            fragment.itemBinding.contentText.setMaxLines(fragment.collapsedLineLimit);
            fragment.itemBinding.expandText.setText("全文");
        }
    }
}
