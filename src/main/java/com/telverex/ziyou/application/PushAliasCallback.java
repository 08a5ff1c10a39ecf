/*
 * Stores the push client id in SettingsStore once registerUser succeeds, so that bindPushAlias
 * skips the same id afterwards; only onSuccess is overridden.
 */
package com.telverex.ziyou.application;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.SettingsStore;

import java.util.Map;

final class PushAliasCallback extends ResultCallback {

    final String clientId;

    PushAliasCallback(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void onSuccess(Map result) {
        SettingsStore.getInstance().setPushId(clientId);
    }
}
