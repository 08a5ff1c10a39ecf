// Stand-in for Getui SDK 2.x PushManager (not the real library). initialize() gives this install a
// client id (made once, then kept in the app's preferences); getClientid() reports it, null before
// initialize(). Messages reach the app as the push service's broadcast (see PushConsts).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the id locally and at once; the real SDK starts its push service and gets the id later
     * from Getui's servers.
     */
    public synchronized void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.igexin.sdk.standin", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }
}
