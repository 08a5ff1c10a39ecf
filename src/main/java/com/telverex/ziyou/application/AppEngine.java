/*
 * Keeps process-wide state in statics, namely the application context, a saved Bundle and the list
 * of MapViews that follow the activity's lifecycle. It also exposes static hooks whose log tags
 * pair them with MainActivity's onStart, onResume, onPause, onStop and onDestroy. The start and
 * stop hooks switch location tracking and the foreground flag, and the resume and pause hooks
 * switch the map views, the network receiver and MobclickAgent session tracking. On start, a
 * DelayedStartTask is posted to bind the push client id and to clear Glide's disk cache after an
 * upgrade. The destroy hook releases the maps, push and database, then ends the process.
 */
package com.telverex.ziyou.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps2d.MapView;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.NetworkUtil;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.preferences.DeviceIdentity;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.push.PushCenter;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.database.DatabaseHelper;
import com.telverex.ziyou.view.basewidget.FlowRadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppEngine extends Application{

    /**
     * The map views to resume, pause, save and destroy with the activity.
     */
    static List<MapView> mapViews = new ArrayList<MapView>();
    /**
     * Null until onCreate runs; the adapters, LocationTracker and the tasks in this package all
     * read it.
     */
    static Context appContext;

    /**
     * Only stored and returned by the two accessors below; nothing in this class reads it.
     */
    private static Bundle savedBundle;
    public static void setSavedBundle(Bundle bundle) {savedBundle = bundle;}
    public static Bundle getSavedBundle() {return savedBundle;}

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers below so that ResourceUtils and any static getter already see a
        // context.
        appContext = this;

        DeviceIdentity.resetIfVersionOlder(28);
        ResourceUtils.init(appContext);
        DebugLog.debug("AppEngine", "onCreate");
    }

    public static void initMainActivity(MainActivity activity) {
        // The init work runs off the main thread, and push registration goes ahead without waiting
        // for it.
        TaskExecutor.getInstance().runInBackground(new MainInitTask(activity));
        // Push: the processor, the push service and the receiver of its broadcast.
        PushCenter.getInstance().register();
        DebugLog.debug("MainActivity", "onCreate");
    }

    public static List<MapView> getMapViews(){
        return mapViews;
    }

    public static Context getAppContext(){return appContext;}

    public static void sendToBackground(){
        // Requires MainNavigator to hold an activity already; unlike finishCurrentActivity, there
        // is no null check.
        MainNavigator.getInstance().getActivity().moveTaskToBack(true);
    }

    public static void finishCurrentActivity(){
        Activity activity = MainNavigator.getInstance().getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**-------------------------关于MapView--------------------------*/
    public static void addMapView(MapView view) {
        mapViews.add(view);
    }

    public static MapView getLastMapView() {
        // The most recently added view counts as the top one; an empty list gives null.
        if (mapViews.size() > 0) {
            return mapViews.get(mapViews.size() - 1);
        }
        return null;
    }

    public static void removeMapView(MapView view) {
        mapViews.remove(view);
    }

    public static void pauseMapViews() {
        for (MapView mapView : mapViews) {
            if (mapView != null) {
                mapView.onPause();
            }
        }
    }

    public static void resumeMapViews() {
        for (MapView mapView : mapViews) {
            if (mapView != null) {
                mapView.onResume();
            }
        }
    }

    public static void destroyMapViews() {
        // Each non-null view is removed before it is destroyed, so the next element shifts into
        // index i and the i-- makes the loop visit it. With [a, b], a goes at i=0, b moves to
        // index 0, i drops to -1 and returns to 0. Null entries are skipped and stay in the list.
        for (int i = 0; i < mapViews.size(); i++) {
            MapView mapView = mapViews.get(i);
            if (mapView != null) {
                // The location layer is switched off while the map is still alive, before
                // onDestroy.
                mapView.getMap().setMyLocationEnabled(false);
                removeMapView(mapView);
                mapView.onDestroy();
                i--;
            }
        }
    }

    public static void saveMapViewStates(Bundle outState) {
        for (MapView mapView : mapViews) {
            if (mapView != null) {
                // Every view writes into the same outState Bundle.
                mapView.onSaveInstanceState(outState);
            }
        }
    }

    /**-------------------------与MainActivity生命周期耦合--------------------------*/
    public static void handleStart() {
        // appInForeground is true between handleStart and handleStop.
        AppConstants.appInForeground = true;

        // 读取版本号
        SettingsStore store = SettingsStore.getInstance();
        // from is the version stored by the previous start and to is the current code. Storing to
        // immediately means the next start sees no upgrade.
        int from = store.getStoredVersion();
        int to = store.getVersionCode();

        // 保存版本号
        store.setStoredVersion(to);

        // Location, the delayed task and notification clearing run only when the guide is not to
        // be shown.
        if (!SettingsStore.getInstance().shouldShowGuide()) {
            // 开始定位
            LocationTracker.getInstance().startLocation();
            // startLocation checks the flag at call time, so the call above does nothing if
            // MainInitTask has already set it false. Turning it on afterwards lets later calls
            // request updates.
            LocationTracker.getInstance().setLocationEnabled(true);

            // 判断是不是升级过程，优化内存使用
            TaskExecutor.getInstance().runOnMainThreadDelayed(new DelayedStartTask(from, to), 10000);

            FlowRadioGroup rg = MainNavigator.getInstance().getRadioGroup();
            // When the radio group exists and its button at index 2 is checked, all push
            // notifications are cancelled.
            if (rg != null && rg.getButton(2).isChecked()) {
                PushCenter.getInstance().cancelAll();
            }
        }
        DebugLog.debug("MainActivity", "onStart");
    }

    static void clearDiskCacheIfUpgraded(int from, int to) {
        // Only a strictly higher version code clears the cache: from 5 to 6 clears it, while 6 to
        // 6 does nothing.
        if (from < to) {
            TaskExecutor.getInstance().runInBackground(new MemoryClearTask());
        }
    }

    public static void handleResume() {
        resumeMapViews();
        // Registered here and unregistered in handlePause, so each resume must be matched by a
        // pause.
        NetworkUtil.getInstance().registerReceiver();
        MobclickAgent.onResume(appContext);
        DebugLog.debug("MainActivity", "onResume");
    }

    public static void handlePause() {
        pauseMapViews();
        NetworkUtil.getInstance().unregisterReceiver();
        MobclickAgent.onPause(appContext);
        DebugLog.debug("MainActivity", "onPause");
    }

    public static void handleStop() {
        AppConstants.appInForeground = false;
        // Mirrors the guard in handleStart, so location is stopped only where it was started.
        if (!SettingsStore.getInstance().shouldShowGuide()) {
            LocationTracker.getInstance().stopLocation();
        }
        Glide.get(appContext).clearMemory();
        GlobalSettings.saveUserScore();
        DebugLog.debug("MainActivity", "onStop");
    }

    public static void handleDestroy() {
        destroyMapViews();
        PushCenter.getInstance().unregister();
        DatabaseHelper.getInstance().close();
        DebugLog.debug("MainActivity", "onDestroy");
        /** 直接关闭进程 */
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 绑定推送服务用户
     */
    public static void bindPushAlias() {
        String clientId = PushManager.getInstance().getClientid(getAppContext());
        // Registers only a non-empty client id that differs from the stored one. PushAliasCallback
        // stores the id on success, so an id that was not stored is tried again on the next
        // handleStart.
        if (!TextUtils.isEmpty(clientId) && !clientId.equals(SettingsStore.getInstance().getPushId())) {
            ApiClient.getInstance().registerUser(new PushAliasCallback(clientId), clientId);
        }
    }
}
