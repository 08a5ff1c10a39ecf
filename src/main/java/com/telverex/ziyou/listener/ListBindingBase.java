/*
 * Observable holder for a list adapter and an empty view used by data binding. Each setter stores
 * its value and raises a property-change notification. The two static binding adapters then push
 * those values into a PullToRefreshListView.
 */
package com.telverex.ziyou.listener;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telverex.ziyou.adapter.BaseListAdapter;

public abstract class ListBindingBase extends BaseObservable {
    protected BaseListAdapter adapter;
    protected View emptyView;

    @Bindable
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        // Without this notification, bound views keep the old adapter. The int passed selects
        // which bindable property is reported as changed.
        notifyPropertyChanged(1);
    }

    @Bindable
    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyPropertyChanged(6);
    }

    @BindingAdapter("bind:ptr_empty_view")
    public static void bindEmptyView(PullToRefreshListView listView, View emptyView) {
        // Runs whenever the bound empty view changes, so the list shows it when the adapter has no
        // rows.
        listView.setEmptyView(emptyView);
    }


    @BindingAdapter("bind:ptr_adapter")
    public static void bindAdapter(PullToRefreshListView listView, BaseListAdapter adapter) {
        listView.setAdapter(adapter);
    }
}
