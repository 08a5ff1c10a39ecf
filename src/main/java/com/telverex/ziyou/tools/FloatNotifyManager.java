/*
 * One shared instance owns a single popup tied to the navigator's current activity. show moves
 * each call onto the main thread. showNow makes or remakes the popup, sets its text and colour,
 * and restarts one shared dismiss timer. A hint that comes while another shows reuses the strip
 * and only changes its text.
 */
package com.telverex.ziyou.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.MainNavigator;

/**
 * The in-app hint: a strip at the top of the screen with one line of text, gone after a while.
 * It may be called from any thread; it shows on the main thread.
 */
public class FloatNotifyManager {

    /** Type of a hint that refuses an action; other hints are notices. */
    public static final int TYPE_WARNING = 1;
    /**
     * Milliseconds from the latest hint: hints at 0 and 1.5 s leave the strip up until 3.5 s.
     */
    private static final long SHOW_TIME = 2000;
    private static FloatNotifyManager instance;

    /**
     * On the main looper, so posted shows and the dismiss run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (window != null) window.dismiss();
        }
    };
    private PopupWindow window;
    private TextView textView;
    private Activity windowActivity;

    public static synchronized FloatNotifyManager getInstance() {
        if (instance == null) {
            instance = new FloatNotifyManager();
        }
        return instance;
    }

    public void show(String text) {
        show(text, 0);
    }

    public void show(final String text, final int type) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, type);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text, type);
                }
            });
        }
    }

    private void showNow(String text, int type) {
        Activity activity = MainNavigator.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) return;
        View anchor = activity.getWindow().getDecorView();
        // A popup cannot show without an attached window token, so a hint that comes before the
        // activity's window is attached is dropped.
        if (anchor.getWindowToken() == null) return;
        // A popup made for an earlier activity is dismissed and rebuilt for the current one.
        if (window == null || windowActivity != activity) {
            if (window != null) window.dismiss();
            View content = View.inflate(activity, R.layout.float_notify_layout, null);
            textView = (TextView) content.findViewById(R.id.float_notify_text);
            window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setAnimationStyle(R.style.NotifyWindowAnim);
            // Touches go through to the screen under the strip.
            window.setTouchable(false);
            windowActivity = activity;
        }
        textView.setText(text);
        textView.setBackgroundResource(type == TYPE_WARNING ? R.color.tag_color : R.color.hostColor);
        if (!window.isShowing()) {
            window.showAtLocation(anchor, Gravity.TOP, 0, 0);
        }
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, SHOW_TIME);
    }
}
