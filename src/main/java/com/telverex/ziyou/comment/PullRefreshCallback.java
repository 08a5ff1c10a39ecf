/*
 * Applies a page of tag posts to ShareTagManager. onStart queues ListRefreshTask on the main
 * thread. onSuccess stores freshTime, fills topicItems, tags each post with owner.location, and
 * reports the tag, scroll data and refresh mode through refreshWithTag. onError reports failure
 * with a null tag and zero values.
 */
package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.List;
import java.util.Map;

/**
 * Time type 1 replaces the held items. Others append and keep the last visible row so the listener
 * can restore the scroll.
 */
class PullRefreshCallback extends ResultCallback {
    final ShareTagManager owner;
    final PullToRefreshBase refreshView;
    final int timeType;

    PullRefreshCallback(ShareTagManager manager, PullToRefreshBase view, int timeType) {
        this.owner = manager;
        this.refreshView = view;
        this.timeType = timeType;
    }

    @Override
    public void onStart() {
        TaskExecutor.getInstance().runOnMainThread(new ListRefreshTask(this));
    }

    @Override
    public void onSuccess(Map values) {
        int lastVisible = 0;
        // result keys: 1 = message list, 2 = tag, 3 = refresh time
        Tag tag = (Tag) values.get(2);
        List<Post> postList = (List<Post>) values.get(1);
        owner.freshTime = (Long) values.get(3);
        boolean keepScroll = false;

        if (timeType == 1) {
            owner.topicItems.clear();
        } else if (postList.size() > 0) {
            // Read before the new posts are added, so it reflects the rows on screen before the
            // append. Example: with rows 0 to 9 visible, 9 is passed on with keepScroll true.
            lastVisible = ((ListView) refreshView.getRefreshableView()).getLastVisiblePosition();
            keepScroll = true;
        }
        // refreshMode is 1 when the page has fewer than 20 items or more than max_message_count.
        // Otherwise it is 3.
        int refreshMode = 3;
        int maxSize = ResourceUtils.getInteger(R.integer.max_message_count);
        if (postList.size() < SwitchPtrController.DEFAULT_PAGE_SIZE || postList.size() > maxSize) {
            refreshMode = 1;
        }

        // Every incoming post gets the manager's location as its topic before it joins the list.
        for(Post post:postList){
            post.setTopic(owner.location);
        }
        owner.topicItems.addAll(postList);
        // With no listener, topicItems is still updated but nothing is reported.
        if (owner.listener != null) {
            owner.listener.refreshWithTag(true, timeType, tag, keepScroll, lastVisible, refreshMode);
        }
    }

    @Override
    public void onError(Map values, int errorCode) {
        if (owner.listener != null) {
            owner.listener.refreshWithTag(false, timeType, null, false, 0, 0);
        }
    }
}
