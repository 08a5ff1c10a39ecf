package com.telverex.ziyou.view.basewidget.switchptr;

import android.support.v4.view.ViewPager;

/**
 * Calls setRefreshing on a page's list only the first time that page is selected while its flag is set.
 * setRefreshOne or setRefreshTwo(false) skips this.
 */
class PageSwitchListener implements ViewPager.OnPageChangeListener {
    final SwitchPtrController controller;

    PageSwitchListener(SwitchPtrController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            if (controller.config.refreshOne) {
                controller.config.listOne.setRefreshing();
                controller.config.refreshOne = false;
            }
        } else if (position == 1) {
            if (controller.config.refreshTwo) {
                controller.config.listTwo.setRefreshing();
                controller.config.refreshTwo = false;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
