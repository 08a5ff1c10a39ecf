/*
 * Runs once before the next draw: it removes itself from the map view's observer, asks the
 * fragment whether to show the expand button, and lets the draw proceed.
 */
package com.telverex.ziyou.view.fragment;

import android.view.ViewTreeObserver;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MessageDetailFragment fragment;

    LayoutPreDrawListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        fragment.mapView.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.showExpandButtonIfNeeded();
        return true;
    }
}
