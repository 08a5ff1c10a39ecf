package com.telverex.ziyou.activity;

import android.graphics.Bitmap;

import com.telverex.ziyou.application.AppEngine;

import jp.co.cyberagent.android.gpuimage.ai;

/**
 * Fills the seven filter thumbnails from one source bitmap.
 */
class FilterPreviewTarget extends com.bumptech.glide.f.b.j<Bitmap> {
    final UploadImgActivity activity;

    FilterPreviewTarget(UploadImgActivity uploadImgActivity, int width, int height) {
        super(width, height);
        this.activity = uploadImgActivity;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.f.a.c_2<? super Bitmap> glideAnimation) {
        jp.co.cyberagent.android.gpuimage.b_2 gpuImage = new jp.co.cyberagent.android.gpuimage.b_2(AppEngine.getAppContext());
        gpuImage.a(resource);//先设置图片
        //获取缩略图
        activity.binding.filterThumb0.setImageBitmap(resource);
        // Thumbnail 0 is the unfiltered bitmap; thumbnails 1 to 6 use filters at the same index,
        // so filters needs at least seven entries. c() is called right after each filter is set,
        // before the next one, and these indexes match the ones FilterItemClickListener uses.
        gpuImage.a((ai) activity.filters.get(1));
        activity.binding.filterThumb1.setImageBitmap(gpuImage.c());
        gpuImage.a((ai) activity.filters.get(2));
        activity.binding.filterThumb2.setImageBitmap(gpuImage.c());
        gpuImage.a((ai) activity.filters.get(3));
        activity.binding.filterThumb3.setImageBitmap(gpuImage.c());
        gpuImage.a((ai) activity.filters.get(4));
        activity.binding.filterThumb4.setImageBitmap(gpuImage.c());
        gpuImage.a((ai) activity.filters.get(5));
        activity.binding.filterThumb5.setImageBitmap(gpuImage.c());
        gpuImage.a((ai) activity.filters.get(6));
        activity.binding.filterThumb6.setImageBitmap(gpuImage.c());
    }
}
