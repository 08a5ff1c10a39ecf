/*
 * Turns a single tap reported by the photo attacher into a click on the given listener. It passes
 * along the tapped view, but not the tap coordinates.
 */
package com.telverex.ziyou.view.basewidget;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 将图片的单击转发给点击监听器
 */
class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {

    final LoadingImageView owner;
    final View.OnClickListener listener;

    ViewTapListener(LoadingImageView owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        listener.onClick(view);
    }
}
