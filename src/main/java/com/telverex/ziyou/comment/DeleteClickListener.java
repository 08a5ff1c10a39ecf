/*
 * Agree-button handler for the delete confirmation: it sends the current content's id to
 * deleteContent with DeleteCallback.
 */
package com.telverex.ziyou.comment;

import android.view.View;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.tools.DialogHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DeleteClickListener implements View.OnClickListener {
    final CommentViewModel viewModel;
    final DialogHandler.ConfirmDialog dialog;


    DeleteClickListener(CommentViewModel model, DialogHandler.ConfirmDialog dialog) {
        this.viewModel = model;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the request is sent, so its buttons are gone while the delete
        // runs.
        dialog.dismiss();
        List<NameValuePair> pairs = new ArrayList<>();
        int id = viewModel.content.getId();
        pairs.add(new BasicNameValuePair("content_id", Integer.toString(id)));
        DialogHandler.showLoading("正在删除");
        ApiClient.getInstance().deleteContent(pairs, new DeleteCallback(this), true);
    }
}
