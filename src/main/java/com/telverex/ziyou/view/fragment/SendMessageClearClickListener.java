/*
 * Removes the attached image from the send screen. It hides the thumbnail, shows the upload button
 * again and clears imageName, which SendMessageCancelClickListener checks to decide whether to
 * confirm.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.telverex.ziyou.R;

class SendMessageClearClickListener implements View.OnClickListener {

    final SendMessageFragment fragment;

    SendMessageClearClickListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is the same skipRestore flag that both cancel listeners set.
        fragment.inputHelper.skipRestore = true;

        ((RelativeLayout.LayoutParams) fragment.binding.contentEdit.getLayoutParams())
                .addRule(RelativeLayout.ABOVE, R.id.school_location_parent);

        fragment.binding.thumbnailLayout.setVisibility(View.GONE);
        fragment.binding.uploadButton.setVisibility(View.VISIBLE);
        fragment.imageName = null;
    }
}
