/*
 * Builds the home tab once in the constructor: a HomeTabController presenter over the shared
 * CircleManager data, and a SwitchPtrController whose two lists show the manager's messages and
 * topic items, with the presenter as refresh listener. The controller's config supplies the root
 * view, title bar and content layout, and this fragment adds the score count, the location label
 * and a teleport bar to them. refreshBanner rebuilds a banner header on the first list from the
 * circle info. updateCount sets the score on the first call and afterwards starts a fade when the
 * score has changed.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.CircleManager;
import com.telverex.ziyou.databinding.HomeBannerLayoutBinding;
import com.telverex.ziyou.databinding.TeleportItemLayoutBinding;
import com.telverex.ziyou.listener.HomeTabController;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 首页的主Fragment
 */
public class TabHomeFragment extends BaseFragment {

    private Context context;
    HomeTabController presenter;
    private ViewGroup container;
    CircleManager dataManager;
    /**
     * Owns the root view, title bar, content layout and both lists; most of the view setup below
     * goes through its config.
     */
    SwitchPtrController refreshLayout;
    HomeBannerLayoutBinding bannerBinding;
    TeleportItemLayoutBinding teleportBinding;
    TextView countView;
    private TextView locationView;

    public TextView getLocationView() {
        return this.locationView;
    }

    public SwitchPtrController getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Everything is built immediately with the application context, so the views exist before
     * onCreateView.
     */
    public TabHomeFragment() {
        setClassName(TabHomeFragment.class.getName());
        context = AppEngine.getAppContext();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle bundle) {
        // The same root is returned every time, so it is detached from any earlier parent before
        // Android attaches it again.
        if (container.getParent() != null) {
            ((ViewGroup)container.getParent()).removeView(container);
        }
        return this.container;
    }

    @Override
    protected void onSecondaryAnimationEnd() {
        if (enterTransition) {
            // When the flag is set, ResetHomeTask is posted to the main thread 250 ms later rather
            // than run right away.
            TaskExecutor.getInstance().runOnMainThreadDelayed(
                    new ResetHomeTask(TabHomeFragment.this), 250);
        }
    }

    private void initData() {
        dataManager = CircleManager.getInstance();
        presenter = new HomeTabController(context, dataManager);
        // The refresh layout must exist before initTitleBar, which reads the title bar from its
        // config.
        initRefreshLayout();
        initTitleBar();
    }

    private void initRefreshLayout() {
        // The presenter acts as refresh listener for both lists, which are backed by the
        // CircleManager collections.
        refreshLayout = new SwitchPtrController.Builder().withDefaultIndicator()
                .setDataOne(dataManager.getMessages())
                .setDataTwo(dataManager.getTopicItems())
                .setRefreshListener(presenter)
                .build();
        container = refreshLayout.getConfig().rootView;
        // Registers this controller with MainNavigator as the tab's switch controller.
        MainNavigator.getInstance().setCheckedTabSwitchPtr(refreshLayout);
        refreshLayout.addListHeaders();
    }

    private void initTitleBar() {
        // The title bar is cleared first, so slots 1 and 2 hold only the items added here.
        refreshLayout.getConfig().titleBar.clear();
        countView = refreshLayout.getConfig().titleBar.addItem(1, (String) null);
        countView.setOnClickListener(new FreedomHomeClickListener(this));
        locationView = refreshLayout.getConfig().titleBar.addItem(2, "定位中…");
        locationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tab_me_location_icon, 0, 0, 0);
        locationView.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 5));
        initTeleportItem();
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    private void initTeleportItem() {
        // A 43 dp full-width bar placed below the title bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 43)));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
        teleportBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.teleport_item_layout, null, false);
        // Inserted at index 1 in contentLayout, just after the first child.
        refreshLayout.getConfig().contentLayout.addView(teleportBinding.getRoot(), 1, layoutParams);
        teleportBinding.button.setOnClickListener(new TeleportClickListener(this));
        // The place label opens the teleport bar (or the teleport screen before a place is saved).
        locationView.setOnClickListener(new TeleportLocationClickListener(this));
    }

    public void refreshBanner() {
        // The previous banner header is removed first, so repeated calls don't stack headers.
        removeBannerHeader();
        int width = MainNavigator.getInstance().getScreenWidth();
        // Banner height is one third of the screen width; for example, 1080 px wide gives 360 px
        // high.
        int height = (int)((float)width/3);
        bannerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_banner_layout, null, false);
        HomeTagClickListener tagClickListener = new HomeTagClickListener(this);
        // The image is requested only when the URL is non-empty, with a resize query for the
        // banner size appended; the name and click handlers are set either way.
        if (!TextUtils.isEmpty(dataManager.getCircleInfo().getImageUrl())) {
            Glide.with(this)
                    .load(dataManager.getCircleInfo().getImageUrl() + ImageConfig.getResizeQuery(width, height))
                    .into(new HomeBannerTarget(this, width, height, tagClickListener));
        }
        bannerBinding.bannerText.setText(dataManager.getCircleInfo().getName());
        bannerBinding.bannerButton.setOnClickListener(tagClickListener);
        bannerBinding.getRoot().setOnClickListener(tagClickListener);
        // Older ListView versions reject addHeaderView once an adapter is set, so the adapter is
        // detached, the header added, and config.adapterOne attached again.
        refreshLayout.getFirstListView().setAdapter(null);
        refreshLayout.getFirstListView().addHeaderView(bannerBinding.getRoot());
        refreshLayout.getFirstListView().setAdapter(refreshLayout.getConfig().adapterOne);
    }

    public void removeBannerHeader() {
        if (bannerBinding !=null) {
            refreshLayout.getFirstListView().removeHeaderView(bannerBinding.getRoot());
        }
    }

    public void refreshData() {
        refreshLayout.refreshAll();
    }

    public ListView getListView() {
        return refreshLayout.getFirstListView();
    }

    public ListView getSecondListView() {
        return refreshLayout.getSecondListView();
    }

    public void updateCount() {
        // An empty label is filled directly; otherwise a fade starts only when the shown number
        // differs, for example "12" shown with userScore 15, and nothing happens when they match.
        if (TextUtils.isEmpty(countView.getText())) {
            countView.setText(Integer.toString(GlobalSettings.userScore));
        }
        else if (Integer.parseInt(countView.getText().toString()) != GlobalSettings.userScore) {
            fadeOutCount();
        }
    }

    /**
     * Called only when the displayed count differs from userScore. It fades the current value
     * out, with FadeInAnimatorListener attached.
     */
    private void fadeOutCount() {
        // Fades alpha from 1 to 0 over 200 ms at a linear rate.
        ObjectAnimator animator = ObjectAnimator.ofFloat(countView, "alpha", new float[] { 1f, 0f });
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new FadeInAnimatorListener(this));
        animator.start();
    }

}
