/*
 * Runnable that ApiClient.addShareScore submits to its pool; run sends the stored parameters to
 * User&a=addShareScore.
 */
package com.telverex.ziyou.api;

import java.util.List;

class AddShareScoreTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    AddShareScoreTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // handedOff is false here, so onSuccess or onError runs on this pool thread, not on the
        // main thread.
        client.request("addShareScore", "User&a=addShareScore", false, showProgress, callback, params, new AddShareScoreParser(this));
    }
}
