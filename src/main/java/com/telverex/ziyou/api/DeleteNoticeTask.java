package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends deleteNotice with the caller's params and cache flag and a true third argument.
 * DeleteNoticeCallback parses the reply.
 */
class DeleteNoticeTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;

    DeleteNoticeTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("deleteNotice", "User&a=deleteNotice", true, cacheEnabled, callback, params, new DeleteNoticeCallback(this));
    }
}
