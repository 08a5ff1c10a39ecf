package com.telverex.ziyou.view.basewidget;

import android.view.View;

import com.e.a.a_2;
import com.e.a.c_2;

/**
 * 动画回调时显示波纹视图
 */
class RippleShowListener extends c_2 {

    final RippleLayout layout;
    final RippleLayout.RippleView rippleView;

    RippleShowListener(RippleLayout layout, RippleLayout.RippleView rippleView) {
        this.layout = layout;
        this.rippleView = rippleView;
    }

    /**
     * In this callback the ripple view becomes VISIBLE. Nothing here ever hides it again.
     */
    @Override
    public void b(a_2 animation) {
        rippleView.setVisibility(View.VISIBLE);
    }

}
