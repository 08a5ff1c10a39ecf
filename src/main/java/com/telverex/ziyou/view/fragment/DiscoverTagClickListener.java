/*
 * Opens the tapped discover tag and marks it read. The view's tag is an index into
 * fragment.topicList; a type 1 tag opens TagFragment with the home navigator's place info, and any
 * other type opens its URL in a WebViewFragment. An unseen tag then gets right_point_icon as its
 * right drawable, is flagged seen, has its id saved as read, and the tab badge is set to zero.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Tag;

import java.util.ArrayList;
import java.util.List;

class DiscoverTagClickListener implements View.OnClickListener {
    final TabDiscoverFragment fragment;

    DiscoverTagClickListener(TabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Views without an index tag are ignored.
        if (view.getTag() != null) {
            int position = (int) view.getTag();
            Tag tag = fragment.topicList.get(position);
            if (tag.getType() == 1) {
                MainNavigator.getInstance().addFragment(new TagFragment(HomeNavigator.getInstance().getPlaceInfo(), tag));
            } else {
                MainNavigator.getInstance().addFragment(new WebViewFragment(tag.getName(), tag.getUrl()));
            }

            // Never runs while AppConstants.swiping is true.
            if (!tag.isSeen()) {
                if (!AppConstants.swiping) {
                    // The cast requires the clicked view to be a TextView.
                    TextView tagView = (TextView) view;
                    tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_point_icon, 0);

                    // Once active, later clicks on this tag skip the read-marking block.
                    tag.setSeen(true);
                    List<Integer> tagIds = new ArrayList<>();
                    tagIds.add(tag.getId());
                    // Only this one id is passed, with false, unlike DiscoverLoadCallback, which
                    // saves the full list with true.
                    SettingsStore.getInstance().saveReadedTagIds(tagIds, false);

                    // The badge goes straight to 0 after any single tag is read; it is not
                    // decremented.
                    fragment.setCountBadge(0);
                }
            }
        }
    }
}
