// Stand-in for Umeng analytics 5.x MobclickAgent (not the real library). There is no analytics
// server here, so the session calls record and send nothing, and no crash handler is installed.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
