/*
 * Shows a loading dialog and clears Glide's memory cache on the calling thread. It then runs
 * SettingsClearCacheTask in the background for the disk cache, since Glide expects memory clearing
 * on the main thread and disk clearing off it.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.bumptech.glide.Glide;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.tools.DialogHandler;

class SettingsClearCacheClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    SettingsClearCacheClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogHandler.showLoading("正在清理");
        Glide.get(fragment.context).clearMemory();
        TaskExecutor.getInstance().runInBackground(
                new SettingsClearCacheTask(this)
        );
    }
}
