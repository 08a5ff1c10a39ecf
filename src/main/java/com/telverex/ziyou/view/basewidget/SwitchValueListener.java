package com.telverex.ziyou.view.basewidget;

import com.e.a.af;

/**
 * 监听动画
 */
class SwitchValueListener implements af.b_2 {

    final SwitchButton button;

    SwitchValueListener(SwitchButton button) {
        this.button = button;
    }

    /**
     * The animated value must be an Integer or the cast throws; invalidate then redraws with it.
     */
    @Override
    public void a(af animation) {
        button.animatedValue = (Integer) animation.u();
        button.invalidate();
    }
}
