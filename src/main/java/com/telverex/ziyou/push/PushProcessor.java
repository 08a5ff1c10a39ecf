/*
 * Single background worker that turns queued raw pushes into in-app notices and Android
 * notifications. enqueue adds to the current instance's queue. run takes messages one at a time,
 * and dispatch routes each by push_type to the comment, system notice or bar notice handler.
 * Handlers update the unread list through main-thread tasks, and they post a system notification
 * or a floating hint depending on settings and on AppConstants.appInForeground. The instance, its
 * thread, the running flag and the wake lock are static, set by start and cleared by stop.
 */
package com.telverex.ziyou.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.telverex.ziyou.R;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.FloatNotifyManager;
import com.telverex.ziyou.tools.JsonHelper;
import com.telverex.ziyou.tools.StringUtils;
import com.telverex.ziyou.tools.database.SysNotifyDao;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * 处理推送消息的线程.可以延时处理收到的推送
 */
class PushProcessor implements Runnable {
    private PushProcessor() {
        // Unbounded, so add() in enqueue never throws however many messages arrive before the
        // thread drains the queue.
        queue = new LinkedBlockingQueue<PushMessage>();
    }

    /**
     * Starts a worker on first use, so a push that arrives before PushCenter.register is still
     * processed.
     */
    public static void enqueue(PushMessage message) {
        if (instance == null) {
            start();
        }
        if (instance == null) {
            throw new IllegalArgumentException("did you called startPushProcess");
        }
        instance.queue.add(message);
    }

    /**
     * running is set before thread.start. If it were false, the loop in run would exit at once.
     * The wake lock created here is used later by postNotification.
     */
    public static void start() {
        instance = new PushProcessor();

        thread = new Thread(instance);
        running = true;
        thread.start();
        PowerManager powerManager = (PowerManager) AppEngine.getAppContext().getSystemService(Context.POWER_SERVICE);
        // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when it is acquired.
        // ON_AFTER_RELEASE keeps the screen lit for a moment after release.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "wake_tag");
    }

    /**
     * Does nothing when no worker is running. Nulling instance drops its queue together with any
     * unprocessed messages, and the next enqueue starts a fresh worker.
     */
    public static void stop() {
        if (thread != null) {
            running = false;
            // Wakes the worker from take(), so it ends.
            thread.interrupt();
            thread = null;
            instance = null;
        }
    }

    @Override
    public void run() {
        DebugLog.info("PushProcess", "start push process");
        // running is only checked between messages, and take() blocks while the queue is empty
        // until stop() interrupts it.
        while (running) {
            // An interrupt from stop arrives here as InterruptedException and ends the thread,
            // which is the normal way the worker exits.
            try {
                dispatch(queue.take());
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * A missing push_type gives an empty string from optString, so the message matches no branch
     * and is ignored. Bad JSON, a missing data object or any handler exception is printed, the
     * message is dropped, and the loop goes on with the next one.
     */
    private void dispatch(PushMessage message) {
        try {
            String payload = message.getPayload();
            JSONObject jsonObject = new JSONObject(payload);
            String type = jsonObject.optString("push_type");
            if (type.equals("comment")) {
                JSONObject data = jsonObject.getJSONObject("data");
                parseComment(data);
            } else if (type.equals("sys_notice")) {
                JSONObject data = jsonObject.getJSONObject("data");
                handleSysNotice(data);
            } else if (type.equals("bar_notice")) {
                JSONObject data = jsonObject.getJSONObject("data");
                handleBarNotice(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseComment(JSONObject jsonObject) {
        try {
            CommentNotice comment = JsonHelper.parseCommentNotice(jsonObject, true);
            handleComment(comment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A comment whose commentId is already in NoticeManager's list is skipped entirely. A new
     * comment gets a notification only when notices are enabled, but it is queued for the unread
     * list either way.
     */
    private void handleComment(CommentNotice comment) {
        boolean contains = false;
        final NoticeManager noticeManager = NoticeManager.getInstance();
        //过滤已存在的通知
        for (int i = 0; i < noticeManager.getNotices().size(); i++) {
            if (noticeManager.getNotices().get(i).getCommentId() == comment.getCommentId()) {
                contains = true;
                break;
            }
        }
        //插入未读
        if (!contains) {
            if (SettingsStore.getInstance().isNoticeEnabled())
                showCommentNotification(comment);
            // The list and adapter changes run on the main thread because they update UI state.
            TaskExecutor.getInstance().runOnMainThread(new CommentInsertTask(this,noticeManager,comment));
        }
    }

    private void showCommentNotification(CommentNotice comment) {
        // In the foreground only a floating hint is shown. The comment is then not added to
        // PushCenter's list, so it cannot be cancelled there.
        if (AppConstants.appInForeground)
            FloatNotifyManager.getInstance().show("收到某同学的回复");
        else {
            String desc = comment.getComment();
            // Long text is cut for the notification. A 9-character comment becomes its first 7
            // characters plus "...", and a comment of 8 characters is kept whole.
            if (desc.length() > 8)
                desc = desc.substring(0, 7) + "...";
            String content = "某同学回复了你：" + "\"" + desc + "\"";
            String ticker = "字由";
            String title = "字由";
            Intent intent = new Intent(AppEngine.getAppContext(), MainActivity.class);
            intent.setAction(PushCenter.COMMENT_NOTIFY_ACTION);
            // putExtra accepts the comment only because CommentNotice is Serializable or
            // Parcelable.
            intent.putExtra("notify_bean", comment);
            // The commentId serves as both the notification id and the PendingIntent request code.
            // PushCenter.cancelCommentNotifications cancels with the same id.
            postNotification(title, content, ticker, AppEngine.getAppContext(), intent, comment.getCommentId());
            //记录通知
            PushCenter.getInstance().getNotifications().add(comment);
        }
    }

    /**
     * The notice is inserted into the database first. -1 means no row was stored, and then nothing
     * else happens. Otherwise the row id becomes the notification id, which PushCenter.cancelAll
     * later uses.
     */
    private void handleSysNotice(JSONObject jsonObject) {
        try {
            SysNotice sysNotice = JsonHelper.parseSysNotice(jsonObject);
            final NoticeManager noticeManager = NoticeManager.getInstance();
            //插入数据库
            int id = SysNotifyDao.getInstance().insertNotice(sysNotice);
            if (id != -1) {
                sysNotice.setRowId(id);
                // SysNoticeInsertTask inserts it into the unread list and counts it, on the main thread.
                scheduleRefresh(noticeManager, sysNotice);
                if (SettingsStore.getInstance().isNoticeEnabled()) {
                    if (AppConstants.appInForeground)
                        FloatNotifyManager.getInstance().show("收到新的系统通知,到消息里查看详情");
                    else {
                        showNotification(PushCenter.SYS_NOTIFY_ACTION, "字由", sysNotice.getContent(), sysNotice.getRowId());
                        //记录通知
                        PushCenter.getInstance().getNotifications().add(sysNotice);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When notices are enabled, the notification goes out even if the allow 1 insert was skipped.
     * The id is a random value from 0 to 99999. The notice is not added to PushCenter's list, so
     * PushCenter cannot cancel it.
     */
    private void handleBarNotice(JSONObject jsonObject) {
        try {
            SysNotice barNotice = JsonHelper.parseSysNotice(jsonObject);
            // Only allow 1 notices are stored and listed as unread. Allow 0 notices only
            // produce a system notification.
            if (barNotice.getAllow() == 1) {
                final NoticeManager noticeManager = NoticeManager.getInstance();
                //插入数据库
                int id = SysNotifyDao.getInstance().insertNotice(barNotice);
                if (id == -1) {
                    // An allow 1 notice that fails to store posts nothing, even when notices are
                    // enabled.
                    return;
                }
                barNotice.setRowId(id);
                scheduleRefresh(noticeManager, barNotice);
            }
            //设置是否接受通知
            if (SettingsStore.getInstance().isNoticeEnabled()) {
                // allow 0 always posts a system notification. allow 1 posts one unless
                // appInForeground is set, in which case it shows a floating hint.
                if (barNotice.getAllow() == 0 || !AppConstants.appInForeground) {
                    Intent intent = new Intent(AppEngine.getAppContext(), MainActivity.class);
                    intent.setAction(PushCenter.BAR_NOTIFY_ACTION);
                    intent.putExtra("allow", barNotice.getAllow());
                    intent.putExtra("title", barNotice.getTitle());
                    intent.putExtra("type", barNotice.getType());
                    intent.putExtra("url", barNotice.getUrl());
                    intent.putExtra("id", barNotice.getTargetId());
                    postNotification("字由", barNotice.getContent(), "字由", AppEngine.getAppContext(), intent, (int) (Math.random() * 100000));
                } else if (AppConstants.appInForeground)
                    FloatNotifyManager.getInstance().show(barNotice.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both notice handlers. The list update runs on the main thread while the worker
     * continues with the next message.
     */
    private void scheduleRefresh(NoticeManager noticeManager, SysNotice notice) {
        TaskExecutor.getInstance().runOnMainThread(new SysNoticeInsertTask(this,noticeManager,notice));
    }


    /**
     * Builds a bare MainActivity intent that carries only the action, and uses the title as the
     * ticker too.
     */
    private void showNotification(String action, String title, String content, int id) {
        Context context = AppEngine.getAppContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        postNotification(title,content,title,context,intent,id);
    }

    /**
     * The PendingIntent request code is notifyId and the flag is FLAG_UPDATE_CURRENT. A second
     * notification with the same id therefore updates the earlier intent's extras, while different
     * ids keep separate intents.
     */
    private void postNotification(String title, String content, String ticker, Context context, Intent intent, int notifyId) {
        content = StringUtils.unescapeHtml(content);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ziyou_app_icon)
                .build();
        // The sound and vibrate settings apply only to comment notifications, and every other
        // action always gets both. With sound off, a comment arrives silent but a system notice
        // still plays sound.
        if (SettingsStore.getInstance().isSoundEnabled() || !intent.getAction().equals(PushCenter.COMMENT_NOTIFY_ACTION))
            notification.defaults |= Notification.DEFAULT_SOUND;
        if (SettingsStore.getInstance().isVibrateEnabled() || !intent.getAction().equals(PushCenter.COMMENT_NOTIFY_ACTION))
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(notifyId, notification);
        // Acquiring the lock is what wakes the screen. It is released straight away, so nothing is
        // held across messages.
        wakeLock.acquire();
        wakeLock.release();
    }

    /**
     * Static worker state. It is set in start and cleared in stop, except for wakeLock, which stop
     * leaves in place.
     */
    private static PowerManager.WakeLock wakeLock;
    private static boolean running = false;
    private static Thread thread = null;
    private static PushProcessor instance = null;

    private LinkedBlockingQueue<PushMessage> queue;
}
