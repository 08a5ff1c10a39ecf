package com.telverex.ziyou.api;

import java.util.Map;

/**
 * Posted to the main handler so that onSuccess, or onError for a nonzero code, runs on the main
 * thread.
 */
class ResultDispatcher implements Runnable {

    final ApiClient client;
    final ResultCallback callback;
    final Map result;
    final int errorCode;

    ResultDispatcher(ApiClient client, ResultCallback callback, Map result, int errorCode) {
        this.client = client;
        this.callback = callback;
        this.result = result;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (errorCode == 0) {
            callback.onSuccess(result);
        } else {
            callback.onError(result, errorCode);
        }
    }
}
