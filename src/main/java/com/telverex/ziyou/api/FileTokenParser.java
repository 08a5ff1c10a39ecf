/*
 * Parser held for a FileTokenTask request: parse forwards the reply text to ApiResponses untouched
 * and returns the resulting map without change.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getFileToken reply into a map through ApiResponses.fetchFileToken.
 */
class FileTokenParser implements ApiClient.ResponseParser {
    final FileTokenTask task;

    FileTokenParser(FileTokenTask fileTokenTask) {
        task = fileTokenTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchFileToken(response);
    }
}
