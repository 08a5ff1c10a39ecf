/*
 * Copies each frame's animated value into the switch's animatedValue and redraws it, so drawing
 * follows the animation. The animator must yield Integer values for the cast.
 */
package com.telverex.ziyou.view.basewidget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 监听动画
 */
class SwitchValueListener implements ValueAnimator.AnimatorUpdateListener {

    final SwitchButton button;

    SwitchValueListener(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.animatedValue = (Integer) animation.getAnimatedValue();
        button.invalidate();
    }
}
