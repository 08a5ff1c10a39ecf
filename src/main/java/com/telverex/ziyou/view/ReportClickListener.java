/*
 * Handles the report item in a comment's bottom menu. It dismisses the menu and sends a report
 * request carrying the comment's id as message_id with type 2, and ReportCallback shows the result
 * toast.
 */
package com.telverex.ziyou.view;

import android.view.View;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.tools.DialogHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ReportClickListener implements View.OnClickListener {

    final CommentMoreClickListener parent;
    final DialogHandler.BottomPopupDialog dialog;

    ReportClickListener(CommentMoreClickListener commentMoreClickListener, DialogHandler.BottomPopupDialog bottomPopupDialog) {
        parent = commentMoreClickListener;
        dialog = bottomPopupDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        List<NameValuePair> params = new ArrayList<>();
        // The id comes from the CommentItemView's current comment at tap time.
        params.add(new BasicNameValuePair("message_id", Integer.toString(parent.parent.comment.getId())));
        params.add(new BasicNameValuePair("type", "2"));
        ApiClient.getInstance().reportMessage(params, new ReportCallback(this));
    }
}
