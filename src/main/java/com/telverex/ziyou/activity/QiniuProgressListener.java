/*
 * Turns Qiniu upload progress into whole percentages and posts each increase to the activity's
 * handler as message 2. UploadHandler passes that on to picCallBack.onSelect.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.tools.DebugLog;

import java.util.HashMap;
import java.util.Map;

class QiniuProgressListener implements com.qiniu.android.storage.UpProgressHandler {

    final UploadImgActivity uploadImgActivity;

    QiniuProgressListener(UploadImgActivity activity) {
        uploadImgActivity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        // Only a larger whole percent is sent. For example, 0.123 and then 0.128 both give 12, so
        // the second call posts nothing.
        if (uploadImgActivity.mPercent < (int) (percent * 100)) {
            uploadImgActivity.mPercent = (int) (percent * 100);
            Map<Integer, Object> progressMap = new HashMap<>();
            progressMap.put(0, uploadImgActivity.mPercent);
            uploadImgActivity.handler.sendMessage(uploadImgActivity.handler.obtainMessage(2, progressMap));
            DebugLog.debug("progress", uploadImgActivity.mPercent + "");
        }
    }
}
