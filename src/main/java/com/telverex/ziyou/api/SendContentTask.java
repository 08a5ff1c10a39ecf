/*
 * Runnable submitted by ApiClient.sendContent that posts the stored parameters to
 * Content&a=sendContent.
 */
package com.telverex.ziyou.api;

import java.util.List;

class SendContentTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    SendContentTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // handedOff true: the result reaches the callback on the main thread; showProgress decides
        // whether the 20 s timeout is armed.
        client.request("sendContent", "Content&a=sendContent", true, showProgress, callback, params, new SendContentParser(this));
    }
}
