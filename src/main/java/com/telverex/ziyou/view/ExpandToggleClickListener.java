/*
 * Switches a message between collapsed and expanded when its show-all control is tapped. It
 * updates the content line limit, the toggle label and the Post's expanded flag. Collapsing first
 * resets the vote column to minimum height. Both paths then arm the pre-draw listener so the
 * column is sized again.
 */
package com.telverex.ziyou.view;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {

    final MessageItemView parent;

    ExpandToggleClickListener(MessageItemView item) {
        parent = item;
    }

    @Override
    public void onClick(View v) {

        if (!parent.item.isExpanded()) {
            parent.binding.content.setLines(Integer.MAX_VALUE);
            parent.binding.content.setMinLines(0);
            parent.binding.showAllContent.setText("收起");
            parent.item.setExpanded(true);
        } else {
            parent.binding.content.setMaxLines(MessageItemView.maxMessageLines);
            parent.binding.showAllContent.setText("全文");
            parent.item.setExpanded(false);
            parent.resetHeight();
        }
        parent.addPreDrawListener();
    }
}
