package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends getUserNotice with the caller's params and showProgress flag and a true third argument, so the
 * results arrive on the main thread. UserNoticeParser parses the reply.
 */
class UserNoticeTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;


    UserNoticeTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("getUserNotice", "User&a=getUserNotice", true, showProgress, callback, params, new UserNoticeParser(this));
    }
}
