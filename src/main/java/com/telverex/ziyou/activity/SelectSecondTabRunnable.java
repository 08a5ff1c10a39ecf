/*
 * Switches the view pager inside the notify fragment's refresh layout to index 1, the second page,
 * reaching it through the NotifyTabNavigator singleton.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.application.navigation.NotifyTabNavigator;

class SelectSecondTabRunnable implements Runnable {
    final MainActivity activity;

    SelectSecondTabRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        NotifyTabNavigator.getInstance().getNotifyFragment().getRefreshLayout().getConfig().viewPager.setCurrentItem(1);
    }
}
