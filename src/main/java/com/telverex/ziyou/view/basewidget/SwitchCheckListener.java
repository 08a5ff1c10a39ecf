/*
 * Applies the target checked state to the switch only when its animation ends, not at the start. A
 * cancelled animation still reaches onAnimationEnd, so it still sets the state.
 */
package com.telverex.ziyou.view.basewidget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 监听动画
 */
class SwitchCheckListener extends AnimatorListenerAdapter {

    final SwitchButton button;
    final boolean checked;

    SwitchCheckListener(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        button.setChecked(checked);
    }
}
