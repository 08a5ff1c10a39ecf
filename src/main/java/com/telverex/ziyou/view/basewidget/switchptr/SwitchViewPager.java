/*
 * ViewPager that defers to the enclosing SwitchScrollView: it never intercepts while that view
 * reports scrolling.
 */
package com.telverex.ziyou.view.basewidget.switchptr;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class SwitchViewPager extends ViewPager {

    private SwitchScrollView scrollView;

    public SwitchViewPager(Context context, SwitchScrollView scrollView) {
        super(context);
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (!scrollView.isScrolling) {
            boolean intercepted = super.onInterceptTouchEvent(event);
            if (intercepted) {
                // Once the pager takes a horizontal swipe, the scroll view stops scrolling for the
                // rest of that gesture.
                scrollView.setCanHandleTouch(false);
            }
            return intercepted;
        }
        return false;
    }
}
