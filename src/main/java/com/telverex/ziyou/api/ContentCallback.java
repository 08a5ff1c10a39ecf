package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getContent reply into a map through ApiResponses.fetchContent.
 */
class ContentCallback implements ApiClient.ResponseParser {
    final ContentTask task;

    ContentCallback(ContentTask contentTask) {
        task = contentTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchContent(response);
    }
}
