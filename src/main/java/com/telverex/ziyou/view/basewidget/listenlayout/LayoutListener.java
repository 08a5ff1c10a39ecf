/*
 * Callback that receives a container's onLayout arguments after the container has laid out its
 * children.
 */
package com.telverex.ziyou.view.basewidget.listenlayout;

/**
 * 布局回调监听器
 */
public interface LayoutListener {
    public void onLayout(boolean changed, int l, int t, int r, int b);
}
