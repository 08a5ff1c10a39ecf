/*
 * Only onPageSelected acts: it passes the new position to nothing and only invalidates the dot
 * view, so what the dots show on redraw comes from the dot view's own state.
 */
package com.telverex.ziyou.view.basewidget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Redraws the emoji panel's page dots when another page is selected.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final EmojiPan pan;
    final View indicator;

    PageChangeListener(EmojiPan pan, View indicator) {
        this.pan = pan;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
