package com.telverex.ziyou.tools;

import android.graphics.drawable.Drawable;

import com.telverex.ziyou.view.basewidget.LoadingImageView;

/**
 * When preload is true, the loading indicator is left alone and no failure toast appears.
 */
final class ImageTarget extends com.bumptech.glide.f.b.j<com.bumptech.glide.load.resource.b.b_2>
{
    final boolean preload;
    final LoadingImageView loadingImage;
    
    ImageTarget(boolean preload, LoadingImageView loadingImage)
    {
        this.preload = preload;
        this.loadingImage = loadingImage;
    }
    
    @Override
    public void a(Exception exception, Drawable errorDrawable)
    {
        super.a(exception, errorDrawable);
        exception.printStackTrace();
        // A failed preload shows nothing beyond the printed stack trace.
        if(!preload)
        {
            loadingImage.hideLoading();
            ToastHandler.show("加载失败");
        }
    }

    @Override
    public void a(com.bumptech.glide.load.resource.b.b_2 image,
            com.bumptech.glide.f.a.c_2<? super com.bumptech.glide.load.resource.b.b_2> animation) {
        // The image is set even when preloading; only hiding the loading indicator depends on the
        // flag.
        loadingImage.setImg(image);
        if(!preload)
            loadingImage.hideLoading();
    }
}
