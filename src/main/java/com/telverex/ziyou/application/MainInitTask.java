package com.telverex.ziyou.application;

import com.amap.api.maps2d.MapView;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.tools.Codec;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.a.g;
import com.umeng.socialize.utils.i;

import java.util.ArrayList;

/**
 * Started by AppEngine.initMainActivity on a background thread; it creates the MapView list that
 * the AppEngine map methods need.
 */
final class MainInitTask implements Runnable {

    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        /** 初始化MapView列表 */
        AppEngine.mapViews = new ArrayList<MapView>();

        /** 第一次不启动定位 */
        if (!SettingsStore.getInstance().shouldShowGuide()) {
            // Location is requested first, then the flag is cleared. The flag only gates later
            // startLocation calls and does not stop the requests already made.
            LocationTracker.getInstance().startLocation();
            LocationTracker.getInstance().setLocationEnabled(false);
        }

        /** 初始化友盟组件 */
        i.a = true;
        g.b(false);
        com.umeng.update.c_2.c(false);
        com.umeng.update.c_2.c(activity);

        //搜集崩溃日志
        CrashReport.initCrashReport(AppEngine.appContext, "YOUR_BUGLY_APP_ID", false);

        /** 加密初始化 */
        Codec.init();
    }
}
