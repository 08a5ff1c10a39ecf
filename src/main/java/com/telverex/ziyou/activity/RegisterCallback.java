/*
 * Handles the reply to the registration request made for MainActivity's RegisterThread. onStart
 * stops the network timer. A positive user id is stored in GlobalSettings before initMainView is
 * called, and any error shows the network error dialog through the owner's activity.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.api.NetworkUtil;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.preferences.GlobalSettings;

import java.util.Map;

class RegisterCallback extends ResultCallback {
    final MainActivity.RegisterThread owner;

    RegisterCallback(MainActivity.RegisterThread registerThread) {
        this.owner = registerThread;
    }

    @Override
    public void onStart() {
        // Stops the timeout so TimeOutTask cannot also show the error dialog.
        NetworkUtil.cancelTimer();
    }

    @Override
    public void onSuccess(Map data) {
        int userId = (Integer) data.get("user_id");
        // A null user_id throws when unboxed; ids of zero or below are ignored, with no main view
        // and no dialog.
        if (userId > 0) {
            GlobalSettings.setUserId(userId);
            owner.mainActivity.initMainView();
        }
    }

    @Override
    public void onError(Map err, int httpCode) {
        owner.mainActivity.showNetworkErrorDialog();
    }
}
