package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getUserContent with the caller's params and showProgress flag and a true third argument, so the
 * results arrive on the main thread. UserContentParser parses the reply.
 */
class UserContentTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    UserContentTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getUserContent", "User&a=getUserContent", true, showProgress, callback, params, new UserContentParser(this));
    }
}
