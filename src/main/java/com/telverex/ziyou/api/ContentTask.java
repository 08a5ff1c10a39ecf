package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getContent with the caller's params and showProgress flag and a true third argument, so the
 * results arrive on the main thread. ContentParser parses the reply.
 */
class ContentTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;


    ContentTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getContent", "Content&a=getContent", true, showProgress, callback, params, new ContentParser(this));
    }
}
