package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getContent with the caller's params and cache flag and a true third argument, so the
 * results arrive on the main thread. ContentCallback parses the reply.
 */
class ContentTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;


    ContentTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getContent", "Content&a=getContent", true, cacheEnabled, callback, params, new ContentCallback(this));
    }
}
