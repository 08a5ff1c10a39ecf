package com.telverex.ziyou.view.basewidget.listenlayout;

import android.view.MotionEvent;

/**
 * touch事件拦截器
 */
public interface TouchInterceptListener {
    /**
     * @return 1表示返回true，2表示返回false，其他值按默认方式分发
     */
    public int interceptTouch(MotionEvent event);
}
