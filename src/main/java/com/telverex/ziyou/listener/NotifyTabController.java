/*
 * Pull-to-refresh listener for the notice tab, registered with the NoticeManager presenter in the
 * constructor. A pull posts NotifyRefreshTask or NotifyLoadMoreTask to a background thread.
 * refreshNotify posts NotifyUpdateTask to the main thread for the fragment found through
 * NotifyTabNavigator, and the dialog actions are passed straight to the presenter.
 */
package com.telverex.ziyou.listener;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

public class NotifyTabController implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Package-private so the notice tasks can call the presenter directly.
     */
    NoticeManager presenter;

    public NotifyTabController(NoticeManager presenter) {
        this.presenter = presenter;
        // Registers this controller before anything else runs, so the presenter must not be null.
        this.presenter.setListener(this);
        initNotify();
    }

    private void initNotify() {
    }

    private TabNotifyFragment getFragment() {
        return NotifyTabNavigator.getInstance().getNotifyFragment();
    }

    /**
     * Only asks the presenter to show its mark-read dialog.
     */
    public void showMarkReadDialog() {
        presenter.showMarkReadDialog();
    }

    /**
     * Only asks the presenter for its clear-all confirmation.
     */
    public void confirmClearAll() {
        presenter.confirmClearAll();
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        TaskExecutor.getInstance().runInBackground(new NotifyRefreshTask(this, refreshView));
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        TaskExecutor.getInstance().runInBackground(new NotifyLoadMoreTask(this, refreshView));
    }

    public void refreshNotify(final boolean refreshing, final boolean keepScroll, final int lastVisible, final int refreshMode) {
        final TabNotifyFragment fragment = getFragment();
        // A null fragment drops the update before anything is posted. The arguments go unchanged
        // to NotifyUpdateTask.
        if (fragment == null) return;
        TaskExecutor.getInstance().runOnMain(new NotifyUpdateTask(this, refreshing, keepScroll, fragment, lastVisible, refreshMode));
    }
}
