/*
 * On success, stores upload_token in ImageConfig and then calls activity.upload. On error, posts
 * handler message -1, which UploadHandler turns into picCallBack.onCancel.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.api.ResultCallback;

import java.util.Map;

class UploadTokenRetryCallback extends ResultCallback {
    final UploadImgActivity activity;

    UploadTokenRetryCallback(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void onSuccess(Map data) {
        ImageConfig.setToken((String) data.get("upload_token"));
        activity.upload();
    }

    @Override
    public void onError(Map err, int httpCode) {
        activity.handler.sendMessage(activity.handler.obtainMessage(-1, null));
    }
}
