/*
 * Carries the old and new version codes from handleStart. When run, it first binds the push client
 * id and then clears Glide's disk cache if the version rose.
 */
package com.telverex.ziyou.application;

final class DelayedStartTask implements Runnable {
    final int from, to;

    DelayedStartTask(int from, int to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        // 绑定别名
        AppEngine.bindPushAlias();
        // 清除内存
        AppEngine.clearDiskCacheIfUpgraded(from, to);
    }
}
