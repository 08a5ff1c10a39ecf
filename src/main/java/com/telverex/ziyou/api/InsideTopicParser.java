/*
 * Parser instance tied to an InsideTopicTask. It does no parsing of its own, passing the whole
 * reply to ApiResponses and returning that map.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getInsideTopic reply into a map through ApiResponses.fetchInsideTopic.
 */
class InsideTopicParser implements ApiClient.ResponseParser {
    final InsideTopicTask task;

    InsideTopicParser(InsideTopicTask insideTopicTask) {
        task = insideTopicTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchInsideTopic(response);
    }
}
