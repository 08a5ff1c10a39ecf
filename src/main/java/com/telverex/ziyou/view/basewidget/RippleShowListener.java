/*
 * Makes one ripple view of a RippleLayout visible when the animation it listens to starts. All
 * other callbacks keep the adapter's empty defaults.
 */
package com.telverex.ziyou.view.basewidget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 动画回调时显示波纹视图
 */
class RippleShowListener extends AnimatorListenerAdapter {

    final RippleLayout layout;
    final RippleLayout.RippleView rippleView;

    RippleShowListener(RippleLayout layout, RippleLayout.RippleView rippleView) {
        this.layout = layout;
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        rippleView.setVisibility(View.VISIBLE);
    }

}
