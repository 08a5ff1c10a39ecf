/*
 * Each tab holds one of these with its page index, and a click moves indicator.viewPager to that
 * page via setCurrentItem.
 */
package com.telverex.ziyou.view.basewidget;

import android.view.View;

/**
 * 点击后切换到对应页
 */
class PageClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int index;

    PageClickListener(ViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.viewPager.setCurrentItem(index);
    }
}
