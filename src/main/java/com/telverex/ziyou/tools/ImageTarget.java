/*
 * Glide target that passes a loaded drawable to a LoadingImageView. With preload false, the
 * loading indicator is hidden on both outcomes and a failure toast is shown. With preload true, a
 * success still sets the image, but the indicator is left unchanged and a failure shows nothing
 * beyond the stack trace.
 */
package com.telverex.ziyou.tools;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.telverex.ziyou.view.basewidget.LoadingImageView;

final class ImageTarget extends SimpleTarget<GlideDrawable>
{
    /**
     * True for background loads, which skip the indicator and toast handling.
     */
    final boolean preload;
    final LoadingImageView loadingImage;
    
    ImageTarget(boolean preload, LoadingImageView loadingImage)
    {
        this.preload = preload;
        this.loadingImage = loadingImage;
    }
    
    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable)
    {
        super.onLoadFailed(exception, errorDrawable);
        // Glide passes no exception when, for example, the data decodes to no image.
        if (exception != null) exception.printStackTrace();
        if(!preload)
        {
            loadingImage.hideLoading();
            ToastHandler.show("加载失败");
        }
    }

    @Override
    public void onResourceReady(GlideDrawable image,
            GlideAnimation<? super GlideDrawable> animation) {
        // The image is set in both modes, so a preloaded result appears on the view as soon as it
        // arrives.
        loadingImage.setImg(image);
        if(!preload)
            loadingImage.hideLoading();
    }
}
