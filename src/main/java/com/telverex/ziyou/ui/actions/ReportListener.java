/*
 * Reports the post shown on the detail page. It dismisses the popup, builds form pairs with
 * message_id and type "1", and sends them through ApiClient.reportMessage. ReportCallback shows
 * the outcome.
 */
package com.telverex.ziyou.ui.actions;

import android.view.View;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.tools.DialogHandler.BottomPopupDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 举报消息
 */
class ReportListener implements View.OnClickListener {

	final MessageMenuListener parent;
	final BottomPopupDialog dialog;
	
	ReportListener(MessageMenuListener parent, BottomPopupDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The message id sent is the post's id.
		params.add(new BasicNameValuePair("message_id", Integer.toString(parent.detail.getModel().getContent().getId())));
		params.add(new BasicNameValuePair("type", "1"));
		ApiClient.getInstance().reportMessage(params, new ReportCallback(this));
	}
}
