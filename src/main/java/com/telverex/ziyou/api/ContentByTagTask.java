package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getContentByTag with the caller's params, which presumably carry the tag, and a true
 * third argument, so the results arrive on the main thread. ContentByTagCallback parses the reply.
 */
class ContentByTagTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;

    ContentByTagTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getContentByTag", "Content&a=getContentByTag", true, cacheEnabled, callback, params, new ContentByTagCallback(this));
    }
}
