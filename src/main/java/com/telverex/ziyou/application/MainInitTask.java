/*
 * Startup work run on a background thread for the main activity. It requests location unless the
 * guide is pending, configures MobclickAgent and the UmengUpdateAgent update check, sets up
 * CrashReport, and finally calls Codec.init.
 */
package com.telverex.ziyou.application;

import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.tools.Codec;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * Started by AppEngine.initMainActivity on a background thread.
 */
final class MainInitTask implements Runnable {

    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        /** 第一次不启动定位 */
        if (!SettingsStore.getInstance().shouldShowGuide()) {
            LocationTracker.getInstance().startLocation();
            // The flag is cleared after updates are requested, so any later startLocation does
            // nothing until something sets it true again.
            LocationTracker.getInstance().setLocationEnabled(false);
        }

        /** 初始化友盟组件 */
        com.umeng.socialize.utils.Log.LOG = true;
        // MobclickAgent does not catch uncaught exceptions here, which leaves crash capture to
        // CrashReport below.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(activity);

        //搜集崩溃日志 (with the setting ziyou.server, the reports go to that server too)
        String server = ApiClient.serverOr(null);
        // Only a non-null server changes the report address, to that server followed by "/crash".
        if (server != null) CrashReport.setServerUrl(server + "/crash");
        CrashReport.initCrashReport(AppEngine.appContext, "YOUR_BUGLY_APP_ID", false);

        /** 加密初始化 */
        Codec.init();
    }
}
