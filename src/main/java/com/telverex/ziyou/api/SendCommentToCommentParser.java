/*
 * Parses a reply to a comment on a comment for ApiClient.request through
 * ApiResponses.sendCommentToComment; parse does not use the stored task.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.tools.ApiResponses;

import java.util.Map;

class SendCommentToCommentParser implements ApiClient.ResponseParser {
    final SendCommentToCommentTask task;

    SendCommentToCommentParser(SendCommentToCommentTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.sendCommentToComment(response);
    }
}
