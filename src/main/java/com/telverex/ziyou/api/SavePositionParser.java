/*
 * A one-call ResponseParser for SavePositionTask: parse gives the reply text to ApiResponses
 * unchanged and returns whatever map that produces.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the savePosition reply into a map through ApiResponses.savePosition.
 */
class SavePositionParser implements ApiClient.ResponseParser {
    final SavePositionTask task;

    SavePositionParser(SavePositionTask savePositionTask) {
        task = savePositionTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.savePosition(response);
    }
}
