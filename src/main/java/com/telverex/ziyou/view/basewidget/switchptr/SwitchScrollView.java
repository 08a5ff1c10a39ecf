/*
 * Scrolls its content vertically so the title bar slides out of and back into view while the lists
 * are dragged. Touches are tracked in dispatchTouchEvent and never intercepted; finger motion
 * becomes scrollBy calls gated by canHandleTouch and scrollLocked, and on release the offset snaps
 * to 0 or the title bar height. isScrolling and canHandleTouch are shared with SwitchViewPager.
 */
package com.telverex.ziyou.view.basewidget.switchptr;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.tools.ResourceUtils;

/**
 * ScrollView that hides or shows the title bar while the two
 * pull-to-refresh lists inside it are dragged.
 */
public class SwitchScrollView extends ScrollView {
    /**
     * Set once the offset has moved more than SCROLL_SLOP pixels since the last down;
     * SwitchViewPager then stops intercepting.
     */
    public boolean isScrolling;
    private float lastY;
    private float lastX;
    private float startScrollY;
    private PullToRefreshListView listOne;
    private PullToRefreshListView listTwo;
    private final int SCROLL_SLOP = 4;
    private final int SCROLL_DURATION = 250;
    private final int titleBarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.titlebar_height);

    /**
     * Set when an upward drag arrives while a list is mid-pull; blocks downward scrolling until an
     * upward move with both lists idle, or the next down.
     */
    private boolean scrollLocked;

    /**
     * Cleared by SwitchViewPager when it takes a swipe; scrollBy does nothing while it is false.
     */
    private boolean canHandleTouch;

    public void setCanHandleTouch(boolean canHandleTouch) {
        this.canHandleTouch = canHandleTouch;
    }

    public SwitchScrollView(Context context) {
        super(context);

        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Posting defers the reset so the view returns to offset 0, title bar shown, after it
        // becomes visible again.
        if (visibility == VISIBLE) {
            if (getScrollY() != 0) {
                post(new ResetScrollRunnable(this));
            }
        }
    }

    public void setListOne(PullToRefreshListView list) {
        this.listOne = list;
    }


    public void setListTwo(PullToRefreshListView list) {
        this.listTwo = list;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listOne.setCanChildRecevieTouchEvent(true);
                listTwo.setCanChildRecevieTouchEvent(true);
                setCanHandleTouch(true);
                scrollLocked = false;
                startScrollY = getScrollY();
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                if (Math.abs(startScrollY - getScrollY()) > SCROLL_SLOP) {
                    isScrolling = true;
                }

                int differX = (int) (event.getX() - lastX);
                int differY = (int) (event.getY() - lastY);

                // Finger moving down scrolls toward 0 at two thirds of the finger distance:
                // differY 9 gives scrollBy(0, -6).
                if (differY > 0) {
                    if (!scrollLocked) {
                        scrollBy(0, -(int) (differY / 1.5));
                    }
                } else {
                    // Upward moves scroll only while neither list is in a pull state, so an active
                    // pull is not fought by this scroll.
                    if (listOne.getState() == PullToRefreshBase.State.RESET
                            && listTwo.getState() == PullToRefreshBase.State.RESET) {
                        scrollBy(0, -(int) (differY / 1.5));
                        scrollLocked = false;
                    } else {
                        scrollLocked = true;
                    }
                }
                // A move over 4 pixels on either axis stops list children getting touches until
                // the next down.
                if (Math.abs(differY) > SCROLL_SLOP
                        || Math.abs(differX) > SCROLL_SLOP) {
                    listOne.setCanChildRecevieTouchEvent(false);
                    listTwo.setCanChildRecevieTouchEvent(false);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Lists pulled short of the release point are reset before snapping.
                if (listOne.getState() == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    listOne.onReset();
                }
                if (listTwo.getState() == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    listTwo.onReset();
                }
                // Snaps to the nearer end: with a 144 px title bar, offset 80 is over 72 and snaps
                // to 144; offset 60 snaps to 0.
                if (getScrollY() > titleBarHeight / 2) {
                    smoothScrollToOffset(titleBarHeight);
                    isScrolling = false;
                } else {
                    smoothScrollToOffset(0);
                    isScrolling = false;
                }
                break;
            default:
                isScrolling = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Unless AppConstants.swiping is set, the first list ready for pull scrolls by the snap
     * distance over 250 ms; from 80 to 144 it gets smoothScrollBy(-64, 250).
     */
    private void smoothScrollToOffset(int newScrollY) {
        if (!AppConstants.swiping) {
            if (listOne.isReadyForPull()) {
                ((ListView) listOne.getRefreshableView()).smoothScrollBy(getScrollY() - newScrollY, SCROLL_DURATION);
            } else if (listTwo.isReadyForPull()) {
                ((ListView) listTwo.getRefreshableView()).smoothScrollBy(getScrollY() - newScrollY, SCROLL_DURATION);
            }
        }
        smoothScrollTo(0, newScrollY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children receive every event; own scrolling comes from
        // dispatchTouchEvent.
        return false;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (canHandleTouch) {
            super.scrollBy(x, y);
        }
    }
}
