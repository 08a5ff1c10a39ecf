/*
 * Checked-change handler for the sound switch of NotifySettingFragment. CompoundButton also fires
 * it on a setChecked call that changes the state, so setting the switch from the stored value
 * writes that value straight back.
 */
package com.telverex.ziyou.view.fragment;

import android.widget.CompoundButton;

import com.telverex.ziyou.application.navigation.SettingsStore;

class NotifySettingSoundListener implements CompoundButton.OnCheckedChangeListener {

    final NotifySettingFragment fragment;

    NotifySettingSoundListener(NotifySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Persists the sound preference on each toggle. The master switch disables this control
        // but keeps its value.
        SettingsStore.getInstance().setSoundEnabled(isChecked);
    }
}
