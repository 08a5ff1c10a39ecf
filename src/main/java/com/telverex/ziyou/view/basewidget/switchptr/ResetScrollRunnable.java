/*
 * When run, scrolls the given SwitchScrollView back to offset (0, 0), showing its top again.
 */
package com.telverex.ziyou.view.basewidget.switchptr;

class ResetScrollRunnable implements Runnable {
    final SwitchScrollView scrollView;

    ResetScrollRunnable(SwitchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, 0);
    }
}
