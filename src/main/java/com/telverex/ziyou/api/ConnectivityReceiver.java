/*
 * On every connectivity broadcast it ignores the intent's extras and asks
 * NetworkUtil.isNetworkAvailable afresh, then passes that flag to the singleton's listeners.
 */
package com.telverex.ziyou.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by NetworkUtil for CONNECTIVITY_CHANGE: tells NetworkUtil's listeners whether the
 * network is now available.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.getInstance().notifyListeners(NetworkUtil.isNetworkAvailable());
    }
}
