/*
 * Handles the second tap on the guide's enter button. It pops the current fragment, adds a new
 * MainFragment with argument 1, and then records that the guide should not be shown again.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;

class GuideMainClickListener implements View.OnClickListener {

    final GuideEnterClickListener outer;

    GuideMainClickListener(GuideEnterClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        MainNavigator.getInstance().popFragment();
        MainNavigator.getInstance().addFragment(new MainFragment(), 1);
        SettingsStore.getInstance().setShouldShowGuide(false);
    }

}
