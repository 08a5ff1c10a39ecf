/*
 * Bound to one UserContentTask, this parser hands the unmodified reply to ApiResponses and returns
 * the map from it with no further work.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getUserContent reply into a map through ApiResponses.fetchUserContent.
 */
class UserContentParser implements ApiClient.ResponseParser {
    final UserContentTask task;

    UserContentParser(UserContentTask userContentTask) {
        task = userContentTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchUserContent(response);
    }
}
