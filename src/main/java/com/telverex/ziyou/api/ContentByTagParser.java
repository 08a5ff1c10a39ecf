/*
 * A ResponseParser that holds its ContentByTagTask and adds no logic: parse passes the full reply
 * text to ApiResponses and returns that map unchanged.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getContentByTag reply into a map through ApiResponses.fetchContentByTag.
 */
class ContentByTagParser implements ApiClient.ResponseParser {
    final ContentByTagTask task;

    ContentByTagParser(ContentByTagTask contentByTagTask) {
        task = contentByTagTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchContentByTag(response);
    }
}
