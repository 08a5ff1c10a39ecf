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
 * replyText holds the push_num value, not the post text.
 */
class SendCallback extends ResultCallback {
    final ReplySender sender;
    final Post reply;
    final String replyText;

    SendCallback(ReplySender sender, Post reply, String replyText) {
        this.sender = sender;
        this.reply = reply;
        this.replyText = replyText;

    }

    @Override
    public void onStart() {
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map values) {
        // Records the duplicate-send guard only after the server accepts the post.
        ReplySender.lastSendContent = reply.getContent();
        ReplySender.lastSendTime = System.currentTimeMillis();
        reply.setId((int) values.get("id"));
        reply.setIsMine(1);
        MainNavigator.getInstance().popFragment();
        List firstList = sender.switchPtrView.getConfig().dataOne;
        // When allowPost is 2 the post is not inserted locally. Only a toast is shown.
        if (sender.topic.getAllowPost() != 2) {
            if (firstList.size() > 0) {
                // The post goes in at the index given by the first item's status, which must be
                // from 0 to the list size. An empty list uses index 0.
                firstList.add(((Post) firstList.get(0)).getIsTop(), reply);
            } else {
                firstList.add(0, reply);
            }
            sender.switchPtrView.notifyFirstAdapter();
        } else {
            ToastHandler.show("发送成功，字由君正拼命审核中…");
        }
        sender.switchPtrView.getConfig().viewPager.setCurrentItem(0);

        // Row 0 is selected 100 ms after the pager switches to page 0.
        TaskExecutor.getInstance().runOnMainThreadDelayed(new ScrollToTopTask(this), 100L);
        // Example: push "50" maps to 100, so userScore changes by 2 - 100 = -98. Push "0" adds
        // 2.
        int earnNum = 2 - (int) sender.rewardMap.get(replyText);
        GlobalSettings.userScore += earnNum;
        MainNavigator.getInstance().refreshTabs();
        // A non-empty title becomes the stored nickname.
        if (!TextUtils.isEmpty(reply.getTitle())) {
            SettingsStore.getInstance().setNickname(reply.getTitle());
        }
        SendMessageFragment.draftText = "";
    }
}
