/*
 * Finishes a successful post. It records the last sent content and time, closes the composer,
 * inserts the post into the first tab list unless review is required, and shows page 0 scrolled to
 * the top. It then adjusts userScore by the push reward, stores a non-empty title as the nickname,
 * and clears the draft. Nothing happens on error beyond the base callback.
 */
package com.telverex.ziyou.comment;

import android.text.TextUtils;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.view.fragment.SendMessageFragment;

import java.util.List;
import java.util.Map;

/**
 * Result of sending a new post. pushTimes is the push_num value it was sent with.
 */
class SendCallback extends ResultCallback {
    final PostSender sender;
    final Post post;
    final String pushTimes;

    SendCallback(PostSender sender, Post post, String pushTimes) {
        this.sender = sender;
        this.post = post;
        this.pushTimes = pushTimes;

    }

    @Override
    public void onStart() {
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map values) {
        PostSender.lastSendContent = post.getContent();
        PostSender.lastSendTime = System.currentTimeMillis();
        post.setId((int) values.get("id"));
        post.setIsMine(1);
        MainNavigator.getInstance().popFragment();
        List firstList = sender.switchPtrView.getConfig().dataOne;
        // When allowPost is 2 the post is not inserted locally. Only a toast is shown.
        if (sender.topic.getAllowPost() != 2) {
            if (firstList.size() > 0) {
                // The insert index is the first item's isTop value. Example: a first item with
                // isTop 1 puts the new post at index 1, after it, while isTop 0 puts it at index
                // 0. An empty list always gets index 0.
                firstList.add(((Post) firstList.get(0)).getIsTop(), post);
            } else {
                firstList.add(0, post);
            }
            sender.switchPtrView.notifyFirstAdapter();
        } else {
            ToastHandler.show("发送成功，字由君正拼命审核中…");
        }
        sender.switchPtrView.getConfig().viewPager.setCurrentItem(0);

        // The scroll is queued 100 ms later rather than done at once, after the adapter notify and
        // the page switch above.
        TaskExecutor.getInstance().runOnMainThreadDelayed(new ScrollToTopTask(this), 100L);
        // Example: push "50" maps to 100, so userScore changes by 2 - 100 = -98. Push "0" adds
        // 2.
        int earnNum = 2 - sender.rewardMap.get(pushTimes);
        GlobalSettings.userScore += earnNum;
        MainNavigator.getInstance().refreshTabs();
        // The nickname changes only when the post has a non-empty title.
        if (!TextUtils.isEmpty(post.getTitle())) {
            SettingsStore.getInstance().setNickname(post.getTitle());
        }
        // The draft is cleared only after a successful send.
        SendMessageFragment.draftText = "";
    }
}
