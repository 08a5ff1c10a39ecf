/*
 * Writes the vibrate switch of NotifySettingFragment into the SettingsStore singleton. A
 * setChecked call that changes the state, not only a user tap, also triggers the write.
 */
package com.telverex.ziyou.view.fragment;

import android.widget.CompoundButton;

import com.telverex.ziyou.application.navigation.SettingsStore;

class NotifySettingVibrateListener implements CompoundButton.OnCheckedChangeListener {

    final NotifySettingFragment fragment;

    NotifySettingVibrateListener(NotifySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Persists the vibrate preference on each toggle. Its value is kept even while the master
        // switch disables it.
        SettingsStore.getInstance().setVibrateEnabled(isChecked);
    }
}
