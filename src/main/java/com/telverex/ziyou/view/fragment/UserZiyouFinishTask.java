package com.telverex.ziyou.view.fragment;

/**
 * Runs on the main thread against the ListCallback's refreshView.
 */
class UserZiyouFinishTask implements Runnable {

    final UserZiyouFragment.ListCallback fragment;

    UserZiyouFinishTask(UserZiyouFragment.ListCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onRefreshComplete();
    }

}
