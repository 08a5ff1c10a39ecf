/*
 * Click listener for a MessageItemView's image: a tap opens the image dialog on the item's image
 * url.
 */
package com.telverex.ziyou.view;

import android.view.View;

import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.tools.DialogHandler;

class ImageClickListener implements View.OnClickListener {

    /**
     * The item is read at each tap, so a reused view opens the image it shows now.
     */
    final MessageItemView parent;

    ImageClickListener(MessageItemView messageItemView) {
        parent = messageItemView;
    }

    @Override
    public void onClick(View v) {
        // Same no-image check as updateImage, so tapping a hidden image opens nothing.
        if (!parent.item.getImageUrl().equals(ImageConfig.imageBaseUrl)) {
            DialogHandler.showImageDialog(parent.item.getImageUrl());
        }
    }
}
