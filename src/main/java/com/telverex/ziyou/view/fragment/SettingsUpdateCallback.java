/*
 * Reports the result of a manual update check as a toast, with one message for no newer version
 * and another for a timeout.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ToastHandler;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingsUpdateCallback implements UmengUpdateListener {

    final SettingsUpdateClickListener parent;

    SettingsUpdateCallback(SettingsUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse response) {
        // Status codes other than 1 and 3 match no case, so no toast is shown for them.
        switch (updateStatus) {
            // no newer version
            case 1:
                ToastHandler.show("已是最新版本");
                break;
            // request timed out
            case 3:
                ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
                break;
        }
    }
}
