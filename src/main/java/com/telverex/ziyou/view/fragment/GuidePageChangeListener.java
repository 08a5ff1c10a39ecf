/*
 * Keeps the guide's currentPage in step with the ViewPager and repaints the indicator on each
 * selection. When scrolling settles on page index 2 while voteDemoPending is set, it taps
 * upVoteThird and then downVoteSecond 650 ms later.
 */
package com.telverex.ziyou.view.fragment;

import android.support.v4.view.ViewPager;

import com.telverex.ziyou.application.navigation.TaskExecutor;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideFragment fragment;

    GuidePageChangeListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        fragment.indicator.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (fragment.currentPage == 2 && state == ViewPager.SCROLL_STATE_IDLE && fragment.voteDemoPending) {
            // Clearing the flag before the taps keeps the demo from replaying on later returns to
            // this page.
            fragment.voteDemoPending = false;
            fragment.item3Binding.upVoteThird.performClick();
            TaskExecutor.getInstance().runOnMainThreadDelayed(
                    new GuideAutoClickTask(this),
                    650);
        } else if (fragment.currentPage == 3 && state == ViewPager.SCROLL_STATE_IDLE && fragment.enterPagePending) {
            fragment.enterPagePending = false;
        }
    }
}
