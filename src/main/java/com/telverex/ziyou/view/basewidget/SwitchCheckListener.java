package com.telverex.ziyou.view.basewidget;

import com.e.a.a_2;
import com.e.a.c_2;

/**
 * 监听动画
 */
class SwitchCheckListener extends c_2 {

    final SwitchButton button;
    final boolean checked;

    SwitchCheckListener(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    /**
     * The target state is fixed when the listener is built and is not read from the button.
     */
    @Override
    public void a(a_2 animator) {
        button.setChecked(checked);
    }
}
