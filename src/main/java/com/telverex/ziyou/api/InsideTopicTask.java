package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getInsideTopic to its Public endpoint with a true third argument. InsideTopicCallback
 * parses the reply.
 */
class InsideTopicTask implements Runnable {
    final ApiClient requester;
    final boolean cacheEnabled;
    final ResultCallback callback;
    final List params;

    InsideTopicTask(ApiClient apiClient, boolean cache, ResultCallback resultCallback, List listarg) {
        requester = apiClient;
        cacheEnabled = cache;
        callback = resultCallback;
        params = listarg;
    }

    @Override
    public void run() {
        requester.request("getInsideTopic", "Public&a=vZ9GxgcMHFezAWBijvZ", true, cacheEnabled, callback, params, new InsideTopicCallback(this));
    }
}
