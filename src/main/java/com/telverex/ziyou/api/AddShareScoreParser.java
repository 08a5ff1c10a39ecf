package com.telverex.ziyou.api;

import java.util.Map;

class AddShareScoreParser implements ApiClient.ResponseParser {
    final AddShareScoreTask task;

    AddShareScoreParser(AddShareScoreTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        // Always null, so request reports every non-empty reply as error -1 and sends it to Bugly.
        return null;
    }
}
