package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends savePosition with the caller's params and showProgress flag and a true third argument.
 * SavePositionParser parses the reply.
 */
class SavePositionTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    SavePositionTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("savePosition", "User&a=savePosition", true, showProgress, callback, params, new SavePositionParser(this));
    }
}
