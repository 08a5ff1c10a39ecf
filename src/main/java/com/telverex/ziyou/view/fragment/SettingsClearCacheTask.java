/*
 * Background half of cache clearing. It clears Glide's disk cache, and only after that returns
 * does it close the loading dialog and show the success toast.
 */
package com.telverex.ziyou.view.fragment;

import com.bumptech.glide.Glide;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;

class SettingsClearCacheTask implements Runnable {

    final SettingsClearCacheClickListener parent;

    SettingsClearCacheTask(SettingsClearCacheClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Glide.get(parent.fragment.context).clearDiskCache();
        DialogHandler.dismissLoading();
        ToastHandler.show("清除成功");
    }
}
