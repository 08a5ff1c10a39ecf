/*
 * When an earlier animation on the home fragment ends, writes the current GlobalSettings.userScore
 * into countView and fades it in.
 */
package com.telverex.ziyou.view.fragment;

import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telverex.ziyou.preferences.GlobalSettings;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final TabHomeFragment fragment;

    FadeInAnimatorListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.countView.setText(Integer.toString(GlobalSettings.userScore));
        // Alpha runs from 0 to 1 over 200 ms at a constant rate, so the new score appears only
        // after the earlier animation has finished.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.countView, "alpha", new float[]{0.0F, 1.0F});
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
