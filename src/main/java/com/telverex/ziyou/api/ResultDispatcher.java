package com.telverex.ziyou.api;

import java.util.Map;

/**
 * Posted to the main handler so that onSuccess runs on the main thread.
 */
class ResultDispatcher implements Runnable {

    final ApiClient client;
    final ResultCallback callback;
    final Map result;

    ResultDispatcher(ApiClient client, ResultCallback callback, Map result) {
        this.client = client;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
