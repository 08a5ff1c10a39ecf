package com.telverex.ziyou.view.fragment;

class UserZiyouResetTask implements Runnable {

    final UserZiyouFragment.ListCallback fragment;

    UserZiyouResetTask(UserZiyouFragment.ListCallback fragment) {
        this.fragment = fragment;
    }

    /**
     * Stops both refresh indicators without touching page data or refresh mode.
     */
    @Override
    public void run() {
        fragment.outer.pageSwitcher.getConfig().listOne.onRefreshComplete();
        fragment.outer.pageSwitcher.getConfig().listTwo.onRefreshComplete();
    }

}
