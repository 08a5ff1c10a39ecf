/*
 * A FrameLayout that lets outside code watch its layout passes and override touch dispatch without
 * subclassing. An optional TouchInterceptListener sees each event before normal dispatch. An
 * optional LayoutListener is told after each layout. Both are plain fields, so they can be
 * replaced or set to null at any time.
 */
package com.telverex.ziyou.view.basewidget.listenlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可监听布局并拦截触摸事件的FrameLayout
 */
public class ListenFrameLayout extends FrameLayout {

    private LayoutListener layoutListener;//layout监听器

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    private TouchInterceptListener touchListener;//拦截器
    public void setTouchListener(TouchInterceptListener touchListener) {
        this.touchListener = touchListener;
    }

    public ListenFrameLayout(Context context) {
        super(context);
    }

    public ListenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Flag 1 reports the event as handled and flag 2 as unhandled; in both cases children
        // never see it. Any other value uses normal dispatch.
        if (touchListener != null) {
            int interceptFlag = touchListener.interceptTouch(event);
            if (interceptFlag == 1) {
                return true;
            } else if (interceptFlag == 2) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Calling super first means children already have their final positions when the listener
        // runs.
        super.onLayout(changed, l, t, r, b);
        if (layoutListener != null) {
            layoutListener.onLayout(changed, l, t, r, b);
        }
    }
}
