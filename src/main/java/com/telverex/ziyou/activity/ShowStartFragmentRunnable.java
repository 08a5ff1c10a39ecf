/*
 * Chooses the first fragment at start. It adds GuideFragment when SettingsStore says the guide
 * should be shown and MainFragment otherwise, both through the MainNavigator singleton.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.view.fragment.GuideFragment;
import com.telverex.ziyou.view.fragment.MainFragment;

class ShowStartFragmentRunnable implements Runnable{
    final MainActivity activity;

    ShowStartFragmentRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        boolean shouldShowGuide = SettingsStore.getInstance().shouldShowGuide();
        if (shouldShowGuide) {
            MainNavigator.getInstance().addFragment(new GuideFragment());
        } else {
            // Only this branch passes the extra argument 1 to addFragment.
            MainNavigator.getInstance().addFragment(new MainFragment(),1);
        }
    }
}
