/*
 * Fires when registration times out. It calls NetworkUtil.setPending(true), shows the time-out
 * toast, and then has the registering thread's MainActivity show the network error dialog.
 */
package com.telverex.ziyou.activity;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.NetworkUtil;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.TimerTask;

class TimeOutTask extends TimerTask {
    final MainActivity.RegisterThread owner;

    TimeOutTask(MainActivity.RegisterThread registerThread) {
        this.owner = registerThread;
    }

    @Override
    public void run() {
        NetworkUtil.setPending(true);
        ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
        owner.mainActivity.showNetworkErrorDialog();
    }
}
