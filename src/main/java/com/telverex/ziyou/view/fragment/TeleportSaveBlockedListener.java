/*
 * Click handler on the teleport page that only shows a warning float notice; no request is sent
 * and nothing is saved.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.tools.FloatNotifyManager;

class TeleportSaveBlockedListener implements View.OnClickListener {
    final TeleportFragment fragment;

    TeleportSaveBlockedListener(TeleportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FloatNotifyManager.getInstance().show("当前位置不能保存", FloatNotifyManager.TYPE_WARNING);
    }
}
