package com.telverex.ziyou.api;

import java.util.List;

/**
 * Sends deleteNotice with the caller's params and showProgress flag and a true third argument.
 * DeleteNoticeParser parses the reply.
 */
class DeleteNoticeTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    DeleteNoticeTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        client.request("deleteNotice", "User&a=deleteNotice", true, showProgress, callback, params, new DeleteNoticeParser(this));
    }
}
