package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getInsideTopic to its Public endpoint with a true third argument. InsideTopicParser
 * parses the reply.
 */
class InsideTopicTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    InsideTopicTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getInsideTopic", "Public&a=vZ9GxgcMHFezAWBijvZ", true, showProgress, callback, params, new InsideTopicParser(this));
    }
}
