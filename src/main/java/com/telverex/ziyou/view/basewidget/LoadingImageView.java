/*
 * Stacks a zoomable image view under a spinning loading icon inside one frame. The caller shows
 * content with setImg while the spinner is visible, then removes the spinner with hideLoading.
 * Once the spinner is hidden, setImg no longer changes the image. Click listeners are also routed
 * through the zoom attacher, so taps on the image reach them.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 带有loading动画的imageview
 */
public class LoadingImageView extends FrameLayout {

    private Context context;
    private ImageView imageView;//后台imageView
    private PhotoViewAttacher attacher;
    private ImageView loadingView;//加载的imageView

    public LoadingImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The attacher adds zoom and drag gestures to imageView. It is created here in the
        // constructor path, which setOnClickListener relies on.
        attacher = new PhotoViewAttacher(imageView);//图片缩放操作
        addView(imageView);

        //loading图标
        loadingView = new ImageView(AppEngine.getAppContext());
        loadingView.setScaleType(ImageView.ScaleType.CENTER);
        loadingView.setImageResource(R.drawable.wait_img);
        // Rotates the icon about its own center, one full turn per second, repeating until
        // hideLoading clears the animation.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        loadingView.setAnimation(animation);
        animation.startNow();
        addView(loadingView);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
    }

    public void setImg(Drawable drawable) {
        // isShown turns false once hideLoading sets GONE, so later drawables are ignored.
        if(loadingView.isShown()) {
            imageView.setImageDrawable(drawable);
            // update refits the zoom matrix to the new drawable's size.
            attacher.update();

        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Taps on the image arrive through the attacher's tap callback, and the same listener is
        // also set on the frame itself.
        attacher.setOnViewTapListener(new ViewTapListener(this, l));
        super.setOnClickListener(l);
    }
}
