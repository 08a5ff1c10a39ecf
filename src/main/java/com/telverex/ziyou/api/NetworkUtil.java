/*
 * Tracks network state for the app. Static checks query the connectivity, telephony and location
 * services. A singleton keeps a list of NetworkListener objects and one connectivity broadcast
 * receiver registered on the application context. Separately, static fields hold one shared Timer
 * for scheduled tasks and a pending flag that every scheduling call clears.
 */
package com.telverex.ziyou.api;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.telverex.ziyou.application.AppEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Utility methods for network related operations.
 *
 */
public class NetworkUtil {

    private static NetworkUtil instance;
    private static Timer timer;
    /**
     * Cleared on every scheduleTask call; only setPending sets it.
     */
    private static boolean pending = false;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Duplicates are allowed: a listener added twice is notified twice, and each removeListener
     * call drops one copy.
     */
    private List<NetworkListener> listeners = new ArrayList<NetworkListener>();

    private NetworkUtil() {

    }

    public static final int defaultTimeoutMs = 20000;

    public static boolean isPending() {
        return pending;
    }

    public static void setPending(boolean pending) {
        NetworkUtil.pending = pending;
    }

    /**
     * Cancels any earlier timer before scheduling.
     */
    public static void schedule(TimerTask task, int timeout) {
        scheduleTask(task, timeout, true);
    }

    /**
     * Every call starts a new Timer thread for the task. With cancel set to false the previous
     * timer is not cancelled, so its task can still run, but cancelTimer can no longer reach it.
     */
    public static void scheduleTask(TimerTask task, int timeout, boolean cancel) {
        setPending(false);
        if (cancel && timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(task, timeout);
    }

    public static void cancelTimer() {
        // The reference is kept, so a later scheduleTask with cancel set to true cancels it again,
        // which Timer permits.
        if(timer != null)
            timer.cancel();
    }

    public void addListener(NetworkListener networkListener) {
        listeners.add(networkListener);
    }

    public void removeListener(NetworkListener networkListener) {
        listeners.remove(networkListener);
    }

    public void notifyListeners(boolean isConnected) {
        // Listeners must not add or remove listeners from onConnectionChanged, or this loop throws
        // ConcurrentModificationException.
        for (NetworkListener networkListener : listeners) {
            networkListener.onConnectionChanged(isConnected);
        }
    }

    public static NetworkUtil getInstance() {
        if(instance != null){
            return instance;
        }
        else{
            // Created on first request and kept for the process; the listener list and the
            // receiver live on this one instance.
            instance = new NetworkUtil();
            return instance;
        }
    }

    public void registerReceiver(){
        // Registers at most once, on the application context. unregisterReceiver releases it and
        // allows registering again.
        if (connectivityReceiver == null){
            Context context = AppEngine.getAppContext();
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(connectivityReceiver, intentFilter);
        }

    }

    public void unregisterReceiver(){
        if (connectivityReceiver != null){
            AppEngine.getAppContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * Method to check the network availability
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppEngine.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as unavailable.
        if(connectivityManager == null)
            return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo == null)
            return false;
        return activeNetworkInfo.isAvailable();
    }

    public static boolean isLocationEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. Any single one but the passive provider,
        // which is always enabled, makes this return true.
        List<String> enabledProviders = locationManager.getProviders(true);
        // For example, [passive, gps] gives 2 > 1, so true; [passive] alone gives 1 > 1, so false;
        // an empty list gives false.
        return enabledProviders != null
                && enabledProviders.size() > (enabledProviders.contains(LocationManager.PASSIVE_PROVIDER) ? 1 : 0);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Also returns true when telephony reports UMTS with its data connected.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager
                .getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)
                || (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS
                && telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED);
    }

    /**
     * Check whether mobile network connection is use.
     */
    public static boolean isMobileConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // Only the active network is checked, so with Wi-Fi active this is false even if mobile
        // data is also up.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Check whether Wi-Fi connection is use.
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // Same check as isMobileConnected, for TYPE_WIFI; false when there is no active network.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

}
