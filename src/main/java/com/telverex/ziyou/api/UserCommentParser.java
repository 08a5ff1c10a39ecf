/*
 * ResponseParser owned by a UserCommentTask. parse has no logic of its own and returns the map
 * that ApiResponses makes from the raw reply.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getUserComment reply into a map through ApiResponses.fetchUserComment.
 */
class UserCommentParser implements ApiClient.ResponseParser {
    final UserCommentTask task;

    UserCommentParser(UserCommentTask userCommentTask) {
        task = userCommentTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchUserComment(response);
    }
}
