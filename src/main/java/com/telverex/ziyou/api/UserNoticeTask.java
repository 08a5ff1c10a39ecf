package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getUserNotice with the caller's params and cache flag and a true third argument, so the
 * results arrive on the main thread. UserNoticeCallback parses the reply.
 */
class UserNoticeTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;


    UserNoticeTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getUserNotice", "User&a=getUserNotice", true, cacheEnabled, callback, params, new UserNoticeCallback(this));
    }
}
