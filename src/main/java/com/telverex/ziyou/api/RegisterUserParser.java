/*
 * Parser for the RegisterUserTask reply: the response string goes straight to ApiResponses, and
 * the map it returns is handed back unchanged.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Parses the registration reply into a map through ApiResponses.fetchUserId.
 */
class RegisterUserParser implements ApiClient.ResponseParser {
    final RegisterUserTask task;

    RegisterUserParser(RegisterUserTask registerUserTask) {
        task = registerUserTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.fetchUserId(response);
    }
}
