/*
 * Runs UploadImgActivity.initMainImg and then initFilterImg, in that order, on whichever thread
 * executes this runnable.
 */
package com.telverex.ziyou.activity;

class InitImageRunnable implements Runnable{
    final UploadImgActivity activity;

    InitImageRunnable(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void run() {
        activity.initMainImg();
        activity.initFilterImg();
    }
}
