/*
 * Agree-button handler of the teleport save dialog: it shows a loading dialog, sends the place id
 * to savePosition with TeleportSaveCallback for the result, and closes the confirm dialog at once.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.tools.DialogHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class TeleportSaveConfirmListener implements View.OnClickListener {
    final TeleportFragment fragment;
    final DialogHandler.ConfirmDialog dialog;

    TeleportSaveConfirmListener(TeleportFragment fragment, DialogHandler.ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List params = new ArrayList<>();
        // The place id goes out as a string name-value pair under the key id.
        params.add(new BasicNameValuePair("id", Integer.toString(fragment.ziyouInfo.getId())));

        DialogHandler.showLoading("正在保存");
        ApiClient.getInstance().savePosition(params, new TeleportSaveCallback(this));

        dialog.dismiss();
    }
}
