/*
 * Same tap handling as the first list's listener but for the second list: the row position and
 * Post come from the second list's own view and adapter.
 */
package com.telverex.ziyou.view.basewidget.switchptr;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;

class SecondListClickListener implements View.OnClickListener {
    final SwitchPtrController controller;

    SecondListClickListener(SwitchPtrController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        int position = controller.getSecondListView().getPositionForView(view);
        Post post = (Post) controller.getSecondListView().getAdapter().getItem(position);
        // Posts with a nonzero top flag are ignored, so tapping such rows opens nothing.
        if (post.getIsTop() == 0) {
            MainNavigator.getInstance().addFragment(new MessageDetailFragment(controller.config.messageSource, post));
        }
    }
}
