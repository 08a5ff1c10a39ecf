/*
 * Glide target that, once the banner image has loaded, makes the home banner's root a plain image:
 * it removes the root's children, sizes it to the given width and height, and uses the drawable as
 * its background.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HomeBannerTarget extends SimpleTarget<GlideDrawable> {
    final TabHomeFragment fragment;
    /**
     * Width and height are fixed when the target is built, so the banner size is set before the
     * image arrives.
     */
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
    public void onResourceReady(GlideDrawable resource,
            GlideAnimation<? super GlideDrawable> animation) {
        ((ViewGroup) fragment.bannerBinding.getRoot()).removeAllViews();
        // AbsListView.LayoutParams is used because the banner root is laid out inside an
        // AbsListView, whose children need this type.
        fragment.bannerBinding.getRoot().setLayoutParams(new AbsListView.LayoutParams(width, height));
        fragment.bannerBinding.getRoot().setBackgroundDrawable(resource);

        // The same listener refreshBanner set on the root; the image does not change it.
        fragment.bannerBinding.getRoot().setOnClickListener(listener);
    }
}
