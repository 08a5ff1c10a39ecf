/*
 * Pull-to-refresh listener for a user's published or replied list. Each pull direction hands a
 * task to a background thread. The task calls loadData, which builds the request parameters and
 * chooses the ApiClient call by the fragment's type, with a new ListCallback bound to the same
 * view and time type.
 */
package com.telverex.ziyou.view.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UserZiyouRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final UserZiyouFragment fragment;

    UserZiyouRefreshListener(UserZiyouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        TaskExecutor.getInstance().runInBackground(new UserZiyouPullDownTask(this, refreshView));
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        TaskExecutor.getInstance().runInBackground(new UserZiyouPullUpTask(this, refreshView));
    }

    final void loadData(final PullToRefreshBase<ListView> refreshView, int timeType) {
        List<NameValuePair> params = new ArrayList<>();
        // Only timeType 2 sends fresh_time. For example, timeType 1 yields just time_type=1, while
        // timeType 2 with freshTime 1500 yields fresh_time=1500 followed by time_type=2.
        if (timeType == 2) {
            params.add(new BasicNameValuePair("fresh_time", Long.toString(fragment.freshTime)));
        }
        params.add(new BasicNameValuePair("time_type", Integer.toString(timeType)));

        // A type matching neither constant sends no request at all.
        if (fragment.type == UserZiyouFragment.TYPE_PUBLISHED) {
            ApiClient.getInstance().getUserContent(
                    params,
                    fragment.new ListCallback(refreshView, timeType),
                    true);
        } else if (fragment.type == UserZiyouFragment.TYPE_REPLIED) {
            ApiClient.getInstance().getUserComment(
                    params,
                    fragment.new ListCallback(refreshView, timeType),
                    true);
        }
    }
}
