/*
 * Starts the map snapshot chain. It shows the coordinates from AppConstants on the map view, then
 * schedules SendMessageDelayedTask, which takes the screenshot.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.TaskExecutor;

class SendMessageSubmitTask implements Runnable {

    final SendMessageFragment fragment;

    SendMessageSubmitTask(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.binding.mapView.showLocation(
                AppConstants.latitude,
                AppConstants.longitude,
                null,
                fragment.savedInstanceState
        );
        // The screenshot is requested after a delay of 800 rather than right after showLocation.
        TaskExecutor.getInstance().runOnMainThreadDelayed(new SendMessageDelayedTask(this), 800);
    }
}
