/*
 * Parses a reportMessage reply for ApiClient.request through ApiResponses.reportMessage; parse
 * does not use the stored task.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.tools.ApiResponses;

import java.util.Map;

class ReportMessageParser implements ApiClient.ResponseParser {
    final ReportMessageTask task;

    ReportMessageParser(ReportMessageTask task) {
        this.task = task;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.reportMessage(response);
    }
}
