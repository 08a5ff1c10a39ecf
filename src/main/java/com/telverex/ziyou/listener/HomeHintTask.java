/*
 * Delayed task from HomeUpdateTask that shows the home hint dialog and then clears the guide flag,
 * so later updates stop scheduling it.
 */
package com.telverex.ziyou.listener;

import com.telverex.ziyou.application.navigation.SettingsStore;

class HomeHintTask implements Runnable {
    final HomeUpdateTask parent;

    HomeHintTask(HomeUpdateTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.showHintDialog();
        SettingsStore.getInstance().setShowHomeGuide(false);
    }
}
