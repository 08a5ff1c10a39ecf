/*
 * Lists the user's posts, either published (TYPE_PUBLISHED) or replied to (any other type), in a
 * SwitchPtrController whose second list, fallbackItemList, has refresh turned off. The constructor
 * builds a placeholder Topic with voting and commenting allowed, and that topic is attached to
 * every loaded post. UserZiyouRefreshListener is the pager's refresh listener. Server results
 * reach ListCallback, which merges posts into itemList, records freshTime, and posts
 * UserZiyouFinishTask, UserZiyouUpdateTask or UserZiyouResetTask to the main thread.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserZiyouFragment extends BaseFragment {
    /**
     * Only TYPE_PUBLISHED is tested; every other type value gets the replied title.
     */
    public static final int TYPE_PUBLISHED = 1;
    public static final int TYPE_REPLIED = 2;

    private Context context;
    private ViewGroup rootView;

    int type;
    SwitchPtrController pageSwitcher;
    private ImageView backButton;

    /**
     * A shared topic used as the pager's message source and set as the owner of every loaded post.
     */
    private Topic ziyouInfo;
    /**
     * Starts at 0 and is overwritten from key 2 of each successful result.
     */
    long freshTime = 0;
    private List<Post> itemList;
    /**
     * The second list; setRefreshTwo(false) turns off its refresh, and nothing in this file fills
     * it.
     */
    private List<Post> fallbackItemList;

    public UserZiyouFragment() {

    }

    public UserZiyouFragment(int type) {
        this.setClassName(UserZiyouFragment.class.getName());
        this.type = type;
        context = AppEngine.getAppContext();
        ziyouInfo = new Topic();
        ziyouInfo.setAllowVote(1);
        ziyouInfo.setAllowComment(1);
        initViews();
    }

    public int getType() {
        return type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is built once and reused, so it is detached from any earlier parent before
        // being returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    private void initViews() {
        initPageSwitcher();
        initTitleBar();
    }

    private void initPageSwitcher() {
        itemList = new ArrayList<>();
        fallbackItemList = new ArrayList<>();
        // refreshListener is a field initializer, so it is set before the constructor body reaches
        // this builder.
        pageSwitcher = new SwitchPtrController.Builder().setUseSwitchLayout(false).withDefaultIndicator()
                .setDataOne(itemList).setDataTwo(fallbackItemList)
                .setRefreshListener(refreshListener)
                .setMessageSource(ziyouInfo).setRefreshTwo(false).build();
        rootView = pageSwitcher.getConfig().rootView;
        MainNavigator.getInstance().setCheckedTabSwitchPtr(pageSwitcher);
        pageSwitcher.addListHeaders();
    }

    private void initTitleBar() {
        // Unlike the other list fragments, the title bar is not cleared before the back button and
        // title are added.
        backButton = pageSwitcher.getConfig().titleBar.addItem(1, R.drawable.title_left_back);
        backButton.setOnClickListener(new UserZiyouBackClickListener(this));
        backButton.setPadding(0, 0, ViewUtils.dpToPx(context, 15), 0);

        if (type == TYPE_PUBLISHED) {
            pageSwitcher.getConfig().titleBar.addItem(2, "我发布过的");
        } else {
            pageSwitcher.getConfig().titleBar.addItem(2, "我回复过的");
        }
    }

    @Override
    protected void onSecondaryAnimationEnd() {
        if (enterTransition) {
            // The first page is selected only on the first enter; later returns keep the current
            // page.
            pageSwitcher.selectPage(0);
            enterTransition = false;
        }
    }

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new UserZiyouRefreshListener(this);

    public void refreshPage() {
        pageSwitcher.refreshAll();
    }

    class ListCallback extends ResultCallback {

        /**
         * The same object as UserZiyouFragment.this, held as a field of the callback.
         */
        final UserZiyouFragment outer = UserZiyouFragment.this;
        PullToRefreshBase refreshView;
        /**
         * A mode of 1 replaces the list; any other mode appends to it.
         */
        private int loadMode;

        @SuppressWarnings("rawtypes")
        public ListCallback(PullToRefreshBase refreshView, int mode) {
            this.refreshView = refreshView;
            this.loadMode = mode;
        }

        @Override
        public void onStart() {
            // Posts a UserZiyouFinishTask holding this callback to the main thread when the
            // request starts.
            TaskExecutor.getInstance().runOnMainThread(new UserZiyouFinishTask(this));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(@SuppressWarnings("rawtypes") Map result) {
            boolean isRefresh = false;
            int refreshSelectionOffset = 0;
            // Example: a page of 20 or more items sets refreshMode to 3, and 19 items leave
            // it at 1.
            int PAGE_SIZE = 20;
            int refreshMode = 1;

            // The result map holds the new posts under key 1 and the next fresh time under key 2.
            // A value of another type makes the cast throw ClassCastException.
            List<Post> itemList = (List<Post>) result.get(1);
            // Every item gets this fragment's topic as owner before it is added.
            for (Post post : itemList) {
                post.setTopic(ziyouInfo);
            }
            // Unboxing throws NullPointerException if key 2 is absent, before any list is touched.
            freshTime = (Long) result.get(2);
            if (loadMode == 1) {
                // The local itemList shadows the field, so the fragment's list is named through
                // UserZiyouFragment.this.
                UserZiyouFragment.this.itemList.clear();
            } else {
                if (itemList.size() > 0) {
                    // For an append with new items, the last visible position goes to the update
                    // task with isRefresh true. An empty append leaves false and 0.
                    refreshSelectionOffset = getListView().getLastVisiblePosition();
                    isRefresh = true;
                }
            }
            if (itemList.size() >= PAGE_SIZE) {
                refreshMode = 3;
            }

            UserZiyouFragment.this.itemList.addAll(itemList);
            // The sorted list is reset after the fragment's list changes and before the UI task is
            // posted.
            pageSwitcher.resetSortedList();

            TaskExecutor.getInstance().runOnMainThread(new UserZiyouUpdateTask(this, isRefresh, refreshSelectionOffset, refreshMode));
        }

        @Override
        public void onError(@SuppressWarnings("rawtypes") Map result, int errorCode) {
            // An error only posts a UserZiyouResetTask; the lists and freshTime stay as they were.
            TaskExecutor.getInstance().runOnMainThread(new UserZiyouResetTask(this));
        }
    }

    public List<Post> getItemList() {
        return itemList;
    }

    public List<Post> getFallbackItemList() {
        return fallbackItemList;
    }

    public ListView getListView() {
        return pageSwitcher.getFirstListView();
    }

    public ListView getFooterListView() {
        return pageSwitcher.getSecondListView();
    }
}
