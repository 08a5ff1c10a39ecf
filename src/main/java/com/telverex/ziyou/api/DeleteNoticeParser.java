/*
 * ApiClient parser bound to one DeleteNoticeTask. parse does no checking itself; it hands the raw
 * reply to ApiResponses and returns its result directly.
 */
package com.telverex.ziyou.api;

import java.util.Map;

import com.telverex.ziyou.tools.ApiResponses;

/**
 * Converts the deleteNotice reply into a map through ApiResponses.deleteNotice.
 */
class DeleteNoticeParser implements ApiClient.ResponseParser {
    final DeleteNoticeTask task;

    DeleteNoticeParser(DeleteNoticeTask deleteNoticeTask) {
        task = deleteNoticeTask;
    }

    @Override
    public Map parse(String response) {
        return ApiResponses.deleteNotice(response);
    }
}
