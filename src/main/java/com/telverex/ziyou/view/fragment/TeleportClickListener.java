/*
 * Handles the home teleport bar's button, choosing the action by the button's current text. With
 * the first label it asks the presenter to switch to the located place, unless the saved position
 * id equals the current location id, in which case it warns and hides the header. With the second
 * label it cancels the switch.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.FloatNotifyManager;

class TeleportClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    TeleportClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.teleportBinding.button.getText().equals("传送")) {
            if (GlobalSettings.getSavedPositionId() != fragment.dataManager.getLocation().getId()) {
                fragment.presenter.onLocateSuccess(fragment.teleportBinding, fragment.refreshLayout);
            } else {
                FloatNotifyManager.getInstance().show("你已经在当前圈子", FloatNotifyManager.TYPE_WARNING);
                fragment.presenter.hideHeader(fragment.teleportBinding);
            }
        } else if (fragment.teleportBinding.button.getText().equals("返回")) {
            fragment.presenter.onLocateCancel(fragment.teleportBinding, fragment.refreshLayout);
        }
    }
}
