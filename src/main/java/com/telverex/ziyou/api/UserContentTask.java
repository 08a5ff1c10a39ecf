package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getUserContent with the caller's params and cache flag and a false third argument.
 * UserContentCallback parses the reply.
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
        requester.request("getUserContent", "User&a=getUserContent", false, cacheEnabled, callback, params, new UserContentCallback(this));
    }
}
