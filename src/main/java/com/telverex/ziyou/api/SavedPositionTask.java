package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getSavedPosition to the User getPosition endpoint with a true third argument.
 * SavedPositionCallback parses the reply.
 */
class SavedPositionTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;


    SavedPositionTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getSavedPosition", "User&a=getPosition", true, cacheEnabled, callback, params, new SavedPositionCallback(this));
    }
}
