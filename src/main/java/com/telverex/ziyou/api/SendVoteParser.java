/*
 * Parses a sendVote reply for ApiClient.request via ApiResponses.sendVote; parse ignores the task
 * it holds.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.tools.ApiResponses;

import java.util.Map;

class SendVoteParser implements ApiClient.ResponseParser {
    final SendVoteTask task;

    SendVoteParser(SendVoteTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.sendVote(response);
    }
}
