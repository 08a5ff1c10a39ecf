/*
 * Runnable submitted by ApiClient.deleteComment that posts the stored parameters to
 * Comment&a=deleteComment.
 */
package com.telverex.ziyou.api;

import java.util.List;

class DeleteCommentTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;
    final ResultCallback callback;
    final List params;

    DeleteCommentTask(ApiClient client, boolean showProgress, ResultCallback callback, List params) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // handedOff true: the result reaches the callback on the main thread, while showProgress
        // decides whether the 20 s timeout is armed.
        client.request("deleteComment", "Comment&a=deleteComment", true, showProgress, callback, params, new DeleteCommentParser(this));
    }
}
