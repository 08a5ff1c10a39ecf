package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getSavedPosition to the User getPosition endpoint with a true third argument.
 * SavedPositionParser parses the reply.
 */
class SavedPositionTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;


    SavedPositionTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getSavedPosition", "User&a=getPosition", true, showProgress, callback, params, new SavedPositionParser(this));
    }
}
