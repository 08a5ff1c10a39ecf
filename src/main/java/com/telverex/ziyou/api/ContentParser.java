/*
 * Keeps its ContentTask and delegates parsing entirely: the reply string goes unchanged to
 * ApiResponses, and whatever map it builds is returned as is.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getContent reply into a map through ApiResponses.fetchContent.
 */
class ContentParser implements ApiClient.ResponseParser {
    final ContentTask task;

    ContentParser(ContentTask contentTask) {
        task = contentTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchContent(response);
    }
}
