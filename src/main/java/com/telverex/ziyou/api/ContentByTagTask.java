package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getContentByTag with the caller's params, which presumably carry the tag, and a true
 * third argument, so the results arrive on the main thread. ContentByTagParser parses the reply.
 */
class ContentByTagTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    ContentByTagTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getContentByTag", "Content&a=getContentByTag", true, showProgress, callback, params, new ContentByTagParser(this));
    }
}
