package com.telverex.ziyou.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes no caller params. Each run builds a new empty list and passes false as the third argument.
 */
class FileTokenTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;

    final ResultCallback callback;

    FileTokenTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
    }

    @Override
    public void run() {
        List params = new ArrayList();

        requester.request("getFileToken", "File&a=getFileToken", false,
                cacheEnabled, callback, params, new FileTokenCallback(this));
    }
}
