package com.telverex.ziyou.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class HomeBannerTarget extends com.bumptech.glide.f.b.j<com.bumptech.glide.load.resource.b.b_2> {
    final TabHomeFragment fragment;
    final int width;
    final int height;
    final View.OnClickListener listener;

    HomeBannerTarget(TabHomeFragment fragment, int width, int height, View.OnClickListener listener) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.b.b_2 resource,
            com.bumptech.glide.f.a.c_2<? super com.bumptech.glide.load.resource.b.b_2> animation) {
        ((ViewGroup) fragment.bannerBinding.getRoot()).removeAllViews();
        // AbsListView.LayoutParams requires the root to sit inside an AbsListView; width and
        // height come from the constructor.
        fragment.bannerBinding.getRoot().setLayoutParams(new AbsListView.LayoutParams(width, height));
        fragment.bannerBinding.getRoot().setBackgroundDrawable(resource);

        // The click listener is attached only here, so the banner is not clickable before this
        // body runs.
        fragment.bannerBinding.getRoot().setOnClickListener(listener);
    }
}
