/*
 * Runnable that only calls UploadImgActivity.uploadPic on whatever thread runs it.
 */
package com.telverex.ziyou.activity;

class UploadPicRunnable implements Runnable{
    final UploadImgActivity activity;

    UploadPicRunnable(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void run() {
        activity.uploadPic();
    }
}
