package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getHotContent with the caller's params and showProgress flag and a true third argument, so the
 * results arrive on the main thread. HotContentParser parses the reply.
 */
class HotContentTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;


    HotContentTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getHotContent", "Content&a=getHotContent", true, showProgress, callback, params, new HotContentParser(this));
    }
}
