package com.telverex.ziyou.view.fragment;

import android.view.animation.LinearInterpolator;

import com.telverex.ziyou.preferences.GlobalSettings;

class FadeInAnimatorListener extends com.e.a.c_2 {
    final TabHomeFragment fragment;

    FadeInAnimatorListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.e.a.a_2 animation) {
        // The text changes before the "alpha" values 0.0 to 1.0 are applied to countView.
        fragment.countView.setText(Integer.toString(GlobalSettings.configVersion));
        com.e.a.m animator = com.e.a.m.a(fragment.countView, "alpha", new float[]{0.0F, 1.0F});
        animator.a_(200L);
        // LinearInterpolator gives a constant rate.
        animator.a(new LinearInterpolator());
        animator.a();
    }
}
