/*
 * Parses an addShareScore reply for ApiClient.request by handing the raw text to
 * ApiResponses.addShareScore; parse ignores the stored task.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

class AddShareScoreParser implements ApiClient.ResponseParser {
    final AddShareScoreTask task;

    AddShareScoreParser(AddShareScoreTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.addShareScore(response);
    }
}
