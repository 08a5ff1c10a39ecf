/*
 * Parses a deleteComment reply for ApiClient.request through ApiResponses.deleteComment; parse
 * does not use the stored task.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.tools.ApiResponses;

import java.util.Map;

class DeleteCommentParser implements ApiClient.ResponseParser {
    final DeleteCommentTask task;

    DeleteCommentParser(DeleteCommentTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.deleteComment(response);
    }
}
