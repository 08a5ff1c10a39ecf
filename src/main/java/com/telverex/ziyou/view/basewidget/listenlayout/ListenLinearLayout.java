/*
 * The LinearLayout version of the listenable container. An optional TouchInterceptListener can
 * claim or refuse each touch event before normal dispatch. An optional LayoutListener receives the
 * layout bounds after every layout pass. Either can be replaced or cleared at any time through its
 * setter.
 */
package com.telverex.ziyou.view.basewidget.listenlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可监听布局并拦截触摸事件的LinearLayout
 */
public class ListenLinearLayout extends LinearLayout {
    private LayoutListener layoutListener;//layout监听器

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    private TouchInterceptListener touchListener;//拦截器
    public void setTouchListener(TouchInterceptListener touchListener) {
        this.touchListener = touchListener;
    }

    public ListenLinearLayout(Context context) {
        super(context);
    }

    public ListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // A return of 1 reports the event as consumed and 2 as not consumed, with children skipped
        // in both cases; other values dispatch normally.
        if(touchListener != null){
            int interceptFlag = touchListener.interceptTouch(event);
            if(interceptFlag == 1){
                return true;
            }else if(interceptFlag == 2){
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The listener runs after super so that the children's linear arrangement is already
        // final.
        super.onLayout(changed, l, t, r, b);
        if (layoutListener != null) {
            layoutListener.onLayout(changed, l, t, r, b);
        }
    }
}
