/*
 * Callback for the saved-position request from HomeTabController.onTeleportClick. It closes the
 * loading dialog that call opened and toggles the teleport header on success.
 */
package com.telverex.ziyou.listener;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.databinding.TeleportItemLayoutBinding;
import com.telverex.ziyou.tools.DialogHandler;

import java.util.Map;

class TeleportCallback extends ResultCallback {
    final HomeTabController owner;
    final TeleportItemLayoutBinding holder;

    TeleportCallback(HomeTabController owner, TeleportItemLayoutBinding holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onStart() {
        // The loading dialog is dismissed in onStart, so it is gone before onSuccess toggles the
        // header.
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map data) {
        // Re-runs the same toggle that onTeleportClick uses when the position is already loaded.
        owner.updateTeleportButton(holder);
    }
}
