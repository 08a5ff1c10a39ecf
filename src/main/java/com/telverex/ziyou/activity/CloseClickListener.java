/*
 * Click listener that finishes the UploadImgActivity it was built with, so every tap on the
 * attached view closes that screen.
 */
package com.telverex.ziyou.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UploadImgActivity activity;

    CloseClickListener(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
