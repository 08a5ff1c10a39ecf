package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Parses the registration reply into a map through ApiResponses.fetchUserId.
 */
class MapParseCallback implements ApiClient.ResponseParser {
    final RegisterUserTask owner;

    MapParseCallback(RegisterUserTask registerUserTask) {
        owner = registerUserTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchUserId(response);
    }
}
