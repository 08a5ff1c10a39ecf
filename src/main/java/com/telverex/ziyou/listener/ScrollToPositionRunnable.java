/*
 * First step of a three-step scroll chain. It smooth-scrolls the list, then schedules
 * SetSelectionRunnable 800 ms later to correct the position, and that runnable in turn restores
 * auto-load.
 */
package com.telverex.ziyou.listener;

import android.widget.ListView;

import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;

class ScrollToPositionRunnable implements Runnable {
    final MessageDetailPresenter presenter;
    final ListView listView;
    final boolean smooth;
    final int position;
    final MessageDetailFragment fragment;
    final boolean autoLoad;

    ScrollToPositionRunnable(MessageDetailPresenter owner, ListView target, boolean scroll, int index, MessageDetailFragment msgFragment, boolean load) {
        presenter = owner;
        listView = target;
        smooth = scroll;
        position = index;
        fragment = msgFragment;
        autoLoad = load;
    }

    @Override
    public void run() {
        // In smooth mode the target is one past the position, so 5 scrolls toward 6. The later
        // setSelection still uses 5.
        listView.smoothScrollToPosition(smooth ? position + 1 : position);
        TaskExecutor.getInstance().runOnMainThreadDelayed(new SetSelectionRunnable(this), 800L);
    }
}
