package com.telverex.ziyou.api;

import java.util.List;

/**
 * handedOff is true, so results arrive on the main thread. showProgress decides the 20 s timeout.
 */
class GetTagListTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    GetTagListTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getTagList", "TopicSchool&a=getTagList", true, showProgress, callback, params, new GetTagListParser(this));
    }
}
