package com.telverex.ziyou.api;

import java.util.List;

/**
 * The flag stored as showProgress decides the 20 s timeout. handedOff is true, so results arrive
 * on the main thread.
 */
class GetCommentTask implements Runnable {

    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    GetCommentTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getComment", "Comment&a=getComment", true, showProgress, callback, params, new GetCommentParser(this));
    }
}
