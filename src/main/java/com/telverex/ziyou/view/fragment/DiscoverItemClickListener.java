/*
 * Opens a TopicFragment for the school topic whose index in fragment.schoolList is stored as the
 * clicked view's tag.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.model.Topic;

class DiscoverItemClickListener implements View.OnClickListener {
    final TabDiscoverFragment fragment;

    DiscoverItemClickListener(TabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored; a present tag must be an Integer index, or the cast
        // fails.
        if (view.getTag() != null) {
            int position = (int) view.getTag();
            Topic topic = fragment.schoolList.get(position);
            MainNavigator.getInstance().addFragment(new TopicFragment(topic));
        }
    }
}
