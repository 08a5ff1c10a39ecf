/*
 * Click listener that forwards each tap to UploadImgActivity.confirmFilter, whichever view was
 * clicked.
 */
package com.telverex.ziyou.activity;

import android.view.View;

class ConfirmFilterClickListener implements View.OnClickListener {
    final UploadImgActivity activity;

    ConfirmFilterClickListener(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmFilter();
    }
}
