/*
 * Thin ResponseParser for HotContentTask: all parsing happens in ApiResponses, which receives the
 * raw reply, and its map is returned directly.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getHotContent reply into a map through ApiResponses.fetchHotContent.
 */
class HotContentParser implements ApiClient.ResponseParser {
    final HotContentTask task;

    HotContentParser(HotContentTask hotContentTask) {
        task = hotContentTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchHotContent(response);
    }
}
