package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getUserComment with the caller's params and showProgress flag and a true third argument, so the
 * results arrive on the main thread. UserCommentParser parses the reply.
 */
class UserCommentTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    UserCommentTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getUserComment", "User&a=getUserComment", true, showProgress, callback, params, new UserCommentParser(this));
    }
}
