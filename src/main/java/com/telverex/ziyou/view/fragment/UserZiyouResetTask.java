/*
 * Ends the refresh state of both pull-to-refresh lists, listOne and listTwo, in the outer
 * fragment's page switcher configuration.
 */
package com.telverex.ziyou.view.fragment;

class UserZiyouResetTask implements Runnable {

    final UserZiyouFragment.ListCallback callback;

    UserZiyouResetTask(UserZiyouFragment.ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.pageSwitcher.getConfig().listOne.onRefreshComplete();
        callback.outer.pageSwitcher.getConfig().listTwo.onRefreshComplete();
    }

}
