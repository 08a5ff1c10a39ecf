// A stand-in for Handmark's PullToRefreshListView (the app's modified fork), not the real library:
// the pull-to-refresh view around a ListView; with auto-load on, scrolling the list to its last row
// loads more. Only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The real list version also adds loading rows as the list's own header and footer views
        // and shows them while refreshing; this stub has only the outer header and footer.
        ListView list = new InternalListView(context);
        list.setId(android.R.id.list);
        list.setOnScrollListener(this);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** The empty view is shown in place of the list while its adapter is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyView != null && emptyView.getParent() == null) {
            refreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ((InternalListView) getRefreshableView()).setEmptyViewInternal(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollList(1);
    }

    /** Reaching the bottom: the last row shows, at the list's bottom, after the list was scrolled. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && view.canScrollList(-1) && !view.canScrollList(1)) {
            onBottomReached();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    final class InternalListView extends ListView {
        InternalListView(Context context) {
            super(context);
        }

        /** An empty view set on the list itself goes through the pull-to-refresh view, so it shows. */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        /** Once the rows may no longer take touch, the list keeps the gesture (its rows get a cancel). */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!canChildReceiveTouchEvent && ev.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
            return super.onInterceptTouchEvent(ev);
        }
    }
}
