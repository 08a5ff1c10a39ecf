/*
 * Runs one getFileToken request through ApiClient, with the caller's progress flag and callback,
 * and lets FileTokenParser read the reply.
 */
package com.telverex.ziyou.api;

import java.util.ArrayList;
import java.util.List;

class FileTokenTask implements Runnable {
    final ApiClient client;
    final boolean showProgress;

    final ResultCallback callback;

    FileTokenTask(ApiClient client, boolean showProgress, ResultCallback callback) {
        this.client = client;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    public void run() {
        List params = new ArrayList();

        // Sent with an empty param list and false as the third argument.
        client.request("getFileToken", "File&a=getFileToken", false,
                showProgress, callback, params, new FileTokenParser(this));
    }
}
