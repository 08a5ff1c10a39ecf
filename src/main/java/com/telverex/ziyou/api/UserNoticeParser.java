/*
 * Parser for UserNoticeTask replies: the whole response string is forwarded to ApiResponses, and
 * its map is returned as is.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getUserNotice reply into a map through ApiResponses.fetchUserNotice.
 */
class UserNoticeParser implements ApiClient.ResponseParser {
    final UserNoticeTask task;

    UserNoticeParser(UserNoticeTask userNoticeTask) {
        task = userNoticeTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchUserNotice(response);
    }
}
