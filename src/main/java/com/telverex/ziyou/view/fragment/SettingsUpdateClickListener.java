/*
 * Starts a manual update check. It shows a checking toast, registers SettingsUpdateCallback, then
 * forces the check from the current activity. The listener is set before the check starts, so the
 * result reaches it.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.ToastHandler;
import com.umeng.update.UmengUpdateAgent;

class SettingsUpdateClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    SettingsUpdateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastHandler.show("正在检查中...");
        UmengUpdateAgent.setUpdateListener(new SettingsUpdateCallback(this));
        UmengUpdateAgent.forceUpdate(MainNavigator.getInstance().getActivity());
    }
}
