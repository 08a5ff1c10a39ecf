package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getUserContent with the caller's params and cache flag and a true third argument, so the
 * results arrive on the main thread. UserContentCallback parses the reply.
 */
class UserContentTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;

    UserContentTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getUserContent", "User&a=getUserContent", true, cacheEnabled, callback, params, new UserContentCallback(this));
    }
}
