/*
 * Sits between the indicator's ViewPager and an optional outside listener. Each callback first
 * updates the indicator's own tab highlight or scroll position, then passes the same arguments to
 * indicator.pageChangeListener if one is set. The null check runs on every call, so that listener
 * may be set or cleared at any time.
 */
package com.telverex.ziyou.view.basewidget;

import android.support.v4.view.ViewPager;

/**
 * 更新指示器，并将页面切换事件转发给外部监听器
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    PageChangeForwarder(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.updateSelectedTab(position);

        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.scrollIndicator(position, positionOffset);

        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
