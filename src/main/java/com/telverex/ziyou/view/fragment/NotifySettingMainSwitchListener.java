/*
 * Saves the main notification switch to SettingsStore and enables or disables the sound and
 * vibrate switches to match. Those two switches can only be changed while notifications are on.
 */
package com.telverex.ziyou.view.fragment;

import android.widget.CompoundButton;

import com.telverex.ziyou.application.navigation.SettingsStore;

class NotifySettingMainSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final NotifySettingFragment fragment;

    NotifySettingMainSwitchListener(NotifySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.getInstance().setNoticeEnabled(isChecked);
        // Only whether the sub-switches can be changed follows the main switch. Their checked
        // state is left as it was.
        fragment.soundSwitch.setEnabled(isChecked);
        fragment.vibrateSwitch.setEnabled(isChecked);
    }
}
