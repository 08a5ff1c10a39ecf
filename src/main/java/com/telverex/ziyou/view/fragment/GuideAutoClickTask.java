/*
 * Run later by the guide's vote demo, it simulates a tap on the downVoteSecond view of
 * item3Binding.
 */
package com.telverex.ziyou.view.fragment;

class GuideAutoClickTask implements Runnable {

    final GuidePageChangeListener outer;

    GuideAutoClickTask(GuidePageChangeListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.item3Binding.downVoteSecond.performClick();
    }

}
