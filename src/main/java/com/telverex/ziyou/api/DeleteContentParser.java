/*
 * Parses a deleteContent reply for ApiClient.request through ApiResponses.deleteContent; parse
 * does not use the stored task.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.tools.ApiResponses;

import java.util.Map;

class DeleteContentParser implements ApiClient.ResponseParser {
    final DeleteContentTask task;

    DeleteContentParser(DeleteContentTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.deleteContent(response);
    }
}
