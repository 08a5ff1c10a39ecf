/*
 * Handles taps in the photo chooser popup. It compares the clicked view with the presenter's two
 * items, starts the matching upload flow, and then dismisses the popup.
 */
package com.telverex.ziyou.listener;

import android.view.View;

import com.telverex.ziyou.tools.DialogHandler;

class PhotoChooserClickListener implements View.OnClickListener {
    final DialogHandler.BottomPopupDialog dialog;
    final SendMessagePresenter presenter;

    PhotoChooserClickListener(SendMessagePresenter presenter, DialogHandler.BottomPopupDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Matching is by reference. A view that matches neither item only dismisses the popup.
        if (v == presenter.albumItem) {//从相册选择
            presenter.pickFromAlbum();
        } else if (v == presenter.cameraItem) {//拍照
            presenter.takePhoto();
        }
        dialog.dismiss();
    }
}
