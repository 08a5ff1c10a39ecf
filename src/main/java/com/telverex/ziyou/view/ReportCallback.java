/*
 * Reports the outcome of a comment report request as a success or failure toast. It keeps its
 * ReportClickListener but reads nothing from it.
 */
package com.telverex.ziyou.view;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.Map;

class ReportCallback extends ResultCallback {

    final ReportClickListener parent;

    ReportCallback(ReportClickListener reportClickListener) {
        parent = reportClickListener;
    }

    @Override
    public void onSuccess(Map result) {
        ToastHandler.show("举报成功");
    }

    @Override
    public void onError(Map error, int statusCode) {
        ToastHandler.show("举报失败");
    }
}
