/*
 * Receives upload messages, such as those from QiniuProgressListener and
 * QiniuUploadCompleteListener, and forwards them to the activity's picCallBack. Payloads arrive as
 * a Map whose entry 0 holds the key or the percent.
 */
package com.telverex.ziyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

/**
 * Maps message codes to picCallBack: 0 start, 1 success, 2 progress, -1 cancel.
 */
class UploadHandler extends Handler {

    final UploadImgActivity activity;

    /**
     * The implicit no-argument Handler constructor binds to the creating thread's Looper, so this
     * must be created on a thread that has one, and that thread runs dispatchMessage.
     */
    UploadHandler(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The default dispatch runs first, and the switch below then acts on the same message.
        super.dispatchMessage(msg);
        // obj is null for -1 messages, so every case that reads data checks it first.
        Map data = (Map) msg.obj;
        switch (msg.what) {
            case 0:
                if (data != null && data.get(0) != null) {
                    onUploadStart((String) data.get(0));
                }
                break;
            case -1:
                onUploadFailed();
                break;
            case 1:
                if (data != null) {
                    String key = (String) data.get(0);
                    // An empty or missing key is dropped, so onInput never receives one.
                    if (!TextUtils.isEmpty(key)) {
                        onUploadSuccess(key);
                    }
                }
                break;
            case 2:
                if (data != null && data.get(0) != null) {
                    onProgress((Integer) data.get(0));
                }
                break;
            default:
                break;
        }
    }

    private void onUploadSuccess(String key) {
        activity.picCallBack.onInput(key);
    }

    private void onProgress(int percent) {
        activity.picCallBack.onSelect(percent);
    }


    private void onUploadStart(String key) {
        activity.picCallBack.onResult(activity.picPath, key);
    }

    private void onUploadFailed() {
        activity.picCallBack.onCancel();
    }
}
