/*
 * Ends the pull-to-refresh state of the refreshView held by the given ListCallback by calling
 * onRefreshComplete.
 */
package com.telverex.ziyou.view.fragment;

class UserZiyouFinishTask implements Runnable {

    final UserZiyouFragment.ListCallback callback;

    UserZiyouFinishTask(UserZiyouFragment.ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.refreshView.onRefreshComplete();
    }

}
