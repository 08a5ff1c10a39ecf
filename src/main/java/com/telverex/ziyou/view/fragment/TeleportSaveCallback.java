/*
 * Completes the save-position request from the teleport page. On success it marks the saved
 * position as loaded and records the place id and name with the current AppConstants coordinates
 * in GlobalSettings. The save button then shows its saved label and is disabled, so the same place
 * is not sent again.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.Map;

class TeleportSaveCallback extends ResultCallback {
    final TeleportSaveConfirmListener listener;

    TeleportSaveCallback(TeleportSaveConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Closes the loading dialog that TeleportSaveConfirmListener opened, as soon as the
        // request starts.
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map obj) {
        GlobalSettings.setSavedPositionLoaded(true);
        GlobalSettings.setSavedPositionId(listener.fragment.ziyouInfo.getId());
        // The place name is the label the home teleport bar shows, as after getPosition.
        GlobalSettings.setSavedPositionName(listener.fragment.ziyouInfo.getName());
        // The coordinates are the global values at response time, not ones taken from the place.
        GlobalSettings.setSavedPositionLatitude(AppConstants.latitude);
        GlobalSettings.setSavedPositionLongitude(AppConstants.longitude);

        ToastHandler.show("保存成功");
        listener.fragment.binding.button.setText("已保存");
        listener.fragment.binding.button.setEnabled(false);
    }
}
