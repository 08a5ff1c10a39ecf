/*
 * Handles the end of a Qiniu upload. An expired token triggers getTokenAgain; otherwise the
 * handler gets message 1 with the key, or -1 when there is no response.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.tools.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class QiniuUploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler {
    final UploadImgActivity uploadImgActivity;

    QiniuUploadCompleteListener(UploadImgActivity activity) {
        uploadImgActivity = activity;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject response) {
        if (responseInfo != null) {
            String error = responseInfo.error;
            DebugLog.debug("qiniu_info", responseInfo.toString());
            DebugLog.debug("qiniu_info", "error " + error);
            // Expiry is found by matching text in ResponseInfo.toString. On a match the method
            // returns without sending any handler message.
            if (responseInfo.toString().contains("expired token")) {
                uploadImgActivity.getTokenAgain();
                return;
            }
        }
        // A non-null response counts as success even when responseInfo.error is set, because that
        // error is only logged.
        if (response != null) {
            Map<Integer, Object> keyMap = new HashMap<>();
            keyMap.put(0, key);
            uploadImgActivity.handler.sendMessage(uploadImgActivity.handler.obtainMessage(1, keyMap));
            DebugLog.debug("qiniu_response", response.toString());
        } else {
            uploadImgActivity.handler.sendMessage(uploadImgActivity.handler.obtainMessage(-1, null));
        }
    }
}
