package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getHotContent with the caller's params and cache flag and a true third argument, so the
 * results arrive on the main thread. HotContentCallback parses the reply.
 */
class HotContentTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;


    HotContentTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getHotContent", "Content&a=getHotContent", true, cacheEnabled, callback, params, new HotContentCallback(this));
    }
}
