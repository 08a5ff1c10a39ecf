package com.telverex.ziyou.activity;

import android.graphics.Bitmap;

import com.telverex.ziyou.application.AppEngine;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Fills the seven filter thumbnails from one source bitmap.
 */
class FilterPreviewTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final UploadImgActivity activity;

    FilterPreviewTarget(UploadImgActivity uploadImgActivity, int width, int height) {
        super(width, height);
        this.activity = uploadImgActivity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        GPUImage gpuImage = new GPUImage(AppEngine.getAppContext());
        gpuImage.setImage(resource);//先设置图片
        //获取缩略图
        activity.binding.filter0.setImageBitmap(resource);
        // Thumbnail 0 is the unfiltered bitmap; thumbnails 1 to 6 use filters at the same index,
        // so filters needs at least seven entries. The bitmap is taken right after each filter is set,
        // before the next one, and these indexes match the ones FilterItemClickListener uses.
        gpuImage.setFilter(activity.filters.get(1));
        activity.binding.filter1.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        gpuImage.setFilter(activity.filters.get(2));
        activity.binding.filter2.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        gpuImage.setFilter(activity.filters.get(3));
        activity.binding.filter3.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        gpuImage.setFilter(activity.filters.get(4));
        activity.binding.filter4.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        gpuImage.setFilter(activity.filters.get(5));
        activity.binding.filter5.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        gpuImage.setFilter(activity.filters.get(6));
        activity.binding.filter6.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }
}
