/*
 * Registers the device with the server: run builds its own parameter list and calls
 * ApiClient.request on User&a=registerUser. It sends user_id and token for a known user or a
 * device signature otherwise, and tells request not to add the common token pair.
 */
package com.telverex.ziyou.api;

import android.text.TextUtils;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.preferences.DeviceIdentity;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RegisterUserTask implements Runnable {
    final ApiClient client;
    final ResultCallback callback;
    final String installationId;

    RegisterUserTask(ApiClient client, ResultCallback callback, String installationId) {
        this.client = client;
        this.callback = callback;
        this.installationId = installationId;
    }

    @Override
    public void run() {
        // 检测网络状态
        if (!NetworkUtil.isNetworkAvailable()) {
            DialogHandler.dismissLoading();
            ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
            callback.onError(null, -1);
            return;
        }

        List<NameValuePair> params = new ArrayList<>();
        // An empty or null installation id is left out of the request entirely.
        if (!TextUtils.isEmpty(installationId)) {
            params.add(new BasicNameValuePair("installation_id", installationId));
        }
        params.add(new BasicNameValuePair("imei", DeviceIdentity.getDeviceId(AppEngine.getAppContext())));
        params.add(new BasicNameValuePair("type", "1"));
        // A stored id above zero counts as a registered user; zero or below falls to the
        // str_client branch.
        if (GlobalSettings.getUserId() > 0) {
            params.add(new BasicNameValuePair("user_id", Integer.toString(GlobalSettings.getUserId())));
            params.add(new BasicNameValuePair("token", AppConstants.buildHourlyToken()));
        } else {
            params.add(new BasicNameValuePair("str_client", DeviceIdentity.buildSignature()));
        }
        // isSendToken false keeps request from appending a second token and user_id; showProgress
        // false means no timeout is armed.
        client.request("registerUser", "User&a=registerUser", true, false, callback, params, false, new RegisterUserParser(this));
    }
}
