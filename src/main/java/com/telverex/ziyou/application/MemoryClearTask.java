package com.telverex.ziyou.application;

import com.bumptech.glide.Glide;

/**
 * Started only after an upgrade, from clearDiskCacheIfUpgraded, on a background thread.
 */
final class MemoryClearTask implements Runnable {
    @Override
    public void run() {
        Glide.get(AppEngine.appContext).clearDiskCache();
    }
}
