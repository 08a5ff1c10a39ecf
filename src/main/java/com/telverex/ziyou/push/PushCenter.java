/*
 * Entry point for push handling, kept as one lazily created instance. register starts
 * PushProcessor's worker, initializes the push SDK's PushManager and registers a PushReceiver on
 * the main activity for PUSH_ACTION. unregister stops the worker and removes that same receiver,
 * so it needs an earlier register on the same activity. The notifications list holds the SysNotice
 * and CommentNotice objects that PushProcessor posted as system notifications. The two cancel
 * methods use it to take those notifications off the status bar.
 */
package com.telverex.ziyou.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import com.igexin.sdk.PushManager;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.model.CommentNotice;

import java.util.ArrayList;

public class PushCenter {
    private static PushCenter instance;

    private PushReceiver receiver;

    /**
     * 通知消息
     */
    private ArrayList notifications = new ArrayList<>();

    /**
     * Returns the live list rather than a copy. PushProcessor appends to it directly after posting
     * a notification.
     */
    public ArrayList getNotifications() {
        return notifications;
    }

    private PushCenter() {

    }

    public static PushCenter getInstance() {
        if (instance == null) {
            instance = new PushCenter();
        }
        return instance;
    }

    /**
     * PushProcessor.enqueue starts a worker itself when none exists, so this call works even
     * before register.
     */
    public void enqueuePush(PushMessage message) {
        PushProcessor.enqueue(message);
    }

    /**
     * 启动处理器，注册广播
     */
    public void register() {
        PushProcessor.start();
        //sdk初始化
        PushManager.getInstance().initialize(AppEngine.getAppContext());
        //intentfilter
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PUSH_ACTION);
        //注册broadcast receiver
        receiver = new PushReceiver();
        // The receiver is kept in a field because unregister has to pass the same object back to
        // the same activity.
        MainNavigator.getInstance().getActivity().registerReceiver(receiver, intentFilter);
    }

    public void unregister() {
        PushProcessor.stop();
        // Android throws if this receiver was never registered, so call this only after register.
        MainNavigator.getInstance().getActivity().unregisterReceiver(receiver);
    }

    /**
     * 取消匹配的评论通知，并返回取消的数量
     */
    public int cancelCommentNotifications(int postId) {
        // Each match is cancelled under its commentId, the id PushProcessor posted it with. The
        // CommentNotice entries whose content id equals postId are then removed from the list. The
        // return value counts the removed entries, and it is 0 when nothing matches.
        NotificationManager notificationManager = (NotificationManager) AppEngine.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        int cancelledCount = 0;
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i) instanceof CommentNotice) {
                if (((CommentNotice) notifications.get(i)).getContentId() == postId) {
                    notificationManager.cancel(((CommentNotice) notifications.get(i)).getCommentId());
                    notifications.remove(i);
                    // Removing at i shifts the next element into slot i. Stepping back makes the
                    // loop check that element too. With matches at 0 and 1, the first pass removes
                    // index 0, i goes back to 0, and the old index 1 is removed next.
                    i--;
                    cancelledCount++;
                }
            }
        }
        return cancelledCount;
    }

    /**
     * Cancels every recorded notification and then empties the list. Objects of any other type
     * stay posted, but they are still cleared from the list.
     */
    public void cancelAll() {
        NotificationManager notificationManager = (NotificationManager) AppEngine.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object obj : notifications) {
            if (obj instanceof SysNotice) {
                // A system notice was posted under its database row id and a comment under its
                // commentId. These are the same ids PushProcessor passed to notify.
                notificationManager.cancel(((SysNotice) obj).getRowId());
            } else if (obj instanceof CommentNotice) {
                notificationManager.cancel(((CommentNotice) obj).getCommentId());
            }
        }
        notifications.clear();
    }

    /**
     * The broadcast action that register's IntentFilter listens for.
     */
    public static final String PUSH_ACTION = "com.igexin.sdk.action.2K5LhlbTsO6SCvRnGiphF9";
    /**
     * Intent actions set on the MainActivity intents that PushProcessor builds.
     * COMMENT_NOTIFY_ACTION also decides whether the user's sound and vibrate settings apply.
     */
    public static final String COMMENT_NOTIFY_ACTION = "COMMENT_NOTIFY";
    public static final String SYS_NOTIFY_ACTION = "SYS_NOTIFY";
    public static final String BAR_NOTIFY_ACTION = "BAR_NOTIFY";
    public static final String HANDLED_NOTIFY_ACTION = "HANDLED_NOTIFY";

}
