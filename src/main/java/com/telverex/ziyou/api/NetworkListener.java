/*
 * Called by NetworkUtil.notifyListeners, once per registration, with the new connection state.
 */
package com.telverex.ziyou.api;

public interface NetworkListener {

    void onConnectionChanged(boolean isConnected);

}
