package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends savePosition with the caller's params and cache flag and a true third argument.
 * SavePositionCallback parses the reply.
 */
class SavePositionTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;

    SavePositionTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("savePosition", "User&a=savePosition", true, cacheEnabled, callback, params, new SavePositionCallback(this));
    }
}
