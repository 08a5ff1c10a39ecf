/*
 * On success, stores the response's upload_token string in ImageConfig. Errors keep the handling
 * that ResultCallback provides.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.api.ResultCallback;

import java.util.Map;

class UploadTokenCallback extends ResultCallback {
    final UploadImgActivity activity;

    UploadTokenCallback(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void onSuccess(Map data) {
        ImageConfig.setToken((String) data.get("upload_token"));
    }
}
