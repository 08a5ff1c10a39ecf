/*
 * Lets the Qiniu uploader poll for cancellation: an upload counts as cancelled once the
 * SendMessagePresenter behind picCallBack has set uploadFailed.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.listener.SendMessagePresenter;

class QiniuCancellationChecker implements com.qiniu.android.storage.UpCancellationSignal {
    final UploadImgActivity uploadImgActivity;

    QiniuCancellationChecker(UploadImgActivity activity) {
        uploadImgActivity = activity;
    }

    @Override

    public boolean isCancelled() {
        return ((SendMessagePresenter)uploadImgActivity.picCallBack).uploadFailed;
    }
}
