/*
 * Turns the report request's outcome into a toast: a success message, or a failure message for any
 * error status. The result maps are not read.
 */
package com.telverex.ziyou.ui.actions;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.Map;

class ReportCallback extends ResultCallback {
	
	final ReportListener parent;
	
	ReportCallback(ReportListener parent) {
		this.parent = parent;
	};

	@Override
	public void onSuccess(Map result) {
		ToastHandler.show("举报成功");
	}

	@Override
	public void onError(Map errorResult, int status) {
		ToastHandler.show("举报失败");
	};
}
