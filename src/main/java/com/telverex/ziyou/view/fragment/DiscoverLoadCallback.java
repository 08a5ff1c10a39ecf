/*
 * Applies a discover-tab load: it replaces the fragment's tag and school lists, marks tags already
 * read, counts tags whose ids were not stored, and saves both id sets to SettingsStore. The view
 * rebuild and badge update then run on the main thread through DiscoverRefreshTask. A failed load
 * only sets fragment.loadFailed.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DiscoverLoadCallback extends ResultCallback {
    final TabDiscoverFragment fragment;
    final boolean refresh;

    DiscoverLoadCallback(TabDiscoverFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Map result) {
        // Keys 0 and 1 hold tags and topics; each list is replaced, not merged.
        List<Tag> tags = (List<Tag>) result.get(0);
        fragment.topicList.clear();
        fragment.topicList.addAll(tags);

        List<Topic> schoolList = (List<Topic>) result.get(1);
        fragment.schoolList.clear();
        fragment.schoolList.addAll(schoolList);

        List<Integer> tagIds = SettingsStore.getInstance().getAllTagIds();
        List<Integer> newTagIds = SettingsStore.getInstance().getReadedTagIds();
        // Keeps only read ids that still appear in the new tag list, so read ids of tags no longer
        // returned are dropped when saved.
        List<Integer> readedTagIds = new ArrayList<>();
        List<Integer> allTagIds = new ArrayList<>();
        // counts the topics whose ids were not stored before
        int newCount = fragment.topicList.size();

        for (Tag tag : fragment.topicList) {
            for (int value : newTagIds) {
                if (value == tag.getId()) {
                    tag.setSeen(true);
                    readedTagIds.add(value);
                }
            }

            // Example: 5 tags arrive and 3 of their ids are already in tagIds, so newCount drops
            // from 5 to 2.
            for (int value : tagIds) {
                if (value == tag.getId()) {
                    newCount--;
                    break;
                }
            }

            // allTagIds ends up as exactly the current tag ids, which the next load compares
            // against.
            allTagIds.add(tag.getId());
        }

        SettingsStore.getInstance().saveReadedTagIds(readedTagIds, true);
        SettingsStore.getInstance().saveAllTagIds(allTagIds, true);

        // newCount is worked out on every load, but DiscoverRefreshTask shows it only when refresh
        // is true.
        TaskExecutor.getInstance().runOnMainThread(new DiscoverRefreshTask(this, newCount));
    }

    @Override
    public void onError(Map error, int errorCode) {
        fragment.loadFailed = true;
    }
}
