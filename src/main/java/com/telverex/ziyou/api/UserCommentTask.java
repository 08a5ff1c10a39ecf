package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getUserComment with the caller's params and cache flag and a true third argument, so the
 * results arrive on the main thread. UserCommentCallback parses the reply.
 */
class UserCommentTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;

    UserCommentTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getUserComment", "User&a=getUserComment", true, cacheEnabled, callback, params, new UserCommentCallback(this));
    }
}
