/*
 * Compresses the chosen picture into UploadImgActivity.TEMP_PATH, links the upload callbacks to
 * the input helper of the SendMessageFragment found by tag, and then starts the upload.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.BitmapUtils;
import com.telverex.ziyou.view.fragment.SendMessageFragment;

class ProcessPicRunnable implements Runnable {
    final UploadImgActivity activity;

    ProcessPicRunnable(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void run() {
        activity.picPath = BitmapUtils.compressImage(activity.picPath, UploadImgActivity.TEMP_PATH);
        // Assigned before uploadPic, because UploadHandler reports progress and results through
        // picCallBack.
        activity.picCallBack = ((SendMessageFragment) MainNavigator.getInstance()
                .findFragmentByTag(SendMessageFragment.class.getName())).getInputHelper();
        activity.uploadPic();
    }
}
