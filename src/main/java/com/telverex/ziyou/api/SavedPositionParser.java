/*
 * Holds its SavedPositionTask and leaves all work to ApiResponses: the reply text is passed in
 * whole, and the map it builds comes back unchanged.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the getSavedPosition reply into a map through ApiResponses.fetchSavedPosition.
 */
class SavedPositionParser implements ApiClient.ResponseParser {
    final SavedPositionTask task;

    SavedPositionParser(SavedPositionTask savedPositionTask) {
        task = savedPositionTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchSavedPosition(response);
    }
}
