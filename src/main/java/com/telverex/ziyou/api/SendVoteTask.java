/*
 * Runnable submitted by ApiClient.sendVote that posts the stored parameters to Vote&a=sendVote.
 */
package com.telverex.ziyou.api;

import java.util.List;

class SendVoteTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    SendVoteTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // handedOff true delivers the result on the main thread; showProgress decides whether the
        // 20 s timeout is armed.
        client.request("sendVote", "Vote&a=sendVote", true, showProgress, callback, params, new SendVoteParser(this));
    }
}
