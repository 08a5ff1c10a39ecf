package com.telverex.ziyou.view.basewidget;

import android.view.View;

/**
 * 将图片的单击转发给点击监听器
 */
class ViewTapListener implements c.a.a.a.f.f_2 {

    final LoadingImageView owner;
    final View.OnClickListener listener;

    ViewTapListener(LoadingImageView owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * The tap coordinates x and y are dropped; only the view is passed on.
     */
    @Override
    public void a(View view, float x, float y) {
        listener.onClick(view);
    }
}
