/*
 * Sizes a message's right-hand vote column to match its content. On the next pre-draw it reads the
 * measured height of innerRoot, clamps it between MessageItemView.minHeight and maxHeight, and
 * applies it to rightItem's layout params.
 */
package com.telverex.ziyou.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MessageItemView parent;

    ItemPreDrawListener(MessageItemView item) {
        parent = item;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first means each addPreDrawListener call resizes once; returning true
        // lets the draw go ahead.
        parent.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        int actualHeight = parent.binding.innerRoot.getMeasuredHeight();
        if (actualHeight > MessageItemView.maxHeight) {
            actualHeight = MessageItemView.maxHeight;
        } else if (actualHeight < MessageItemView.minHeight) {
            actualHeight = MessageItemView.minHeight;
        }
        ViewGroup.LayoutParams viewLayoutParams = parent.binding.rightItem.getLayoutParams();
        viewLayoutParams.height = actualHeight;
        parent.binding.rightItem.setLayoutParams(viewLayoutParams);
        return true;
    }
}
