/*
 * Parses a sendContent reply for ApiClient.request through ApiResponses.sendContent; parse does
 * not use the stored task.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.tools.ApiResponses;

import java.util.Map;

class SendContentParser implements ApiClient.ResponseParser {
    final SendContentTask task;

    SendContentParser(SendContentTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.sendContent(response);
    }
}
