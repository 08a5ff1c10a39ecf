/*
 * Builds and drives a two-page screen of pull-to-refresh lists. The Builder fills a
 * SwitchPtrConfig, and build() lays out a title bar, an optional tab indicator and a ViewPager
 * holding both lists, wrapped in a SwitchScrollView when the switch layout is on. Each created
 * view, adapter and flag is written back into that shared config, which the click and page
 * listeners also read. After build, callers use the public methods for headers, empty hints,
 * labels, adapter updates, re-sorting and page jumps.
 */
package com.telverex.ziyou.view.basewidget.switchptr;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telverex.ziyou.R;
import com.telverex.ziyou.adapter.BaseListAdapter;
import com.telverex.ziyou.adapter.MessageItemAdapter;
import com.telverex.ziyou.adapter.MyPagerAdapter;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;
import com.telverex.ziyou.view.basewidget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SwitchPtrController {

	public final static int DEFAULT_PAGE_SIZE = 20;
	/**
	 * Shared state; the click listeners and PageSwitchListener read it directly through this
	 * package-private field, so building writes each created view back into it.
	 */
	SwitchPtrConfig config;

	public SwitchPtrConfig getConfig() {
		return config;
	}

	public SwitchPtrController(SwitchPtrConfig config) {
		this.config = config;
	}

	/**
	 * Order matters: the content layout must exist before the root wraps it, and the title bar
	 * must be added before setupViewPager reads its height and places the pager below it.
	 */
	private SwitchPtrController buildLayout() {

		config.contentLayout = new RelativeLayout(config.context);
		config.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		config.contentLayout.setBackgroundResource(R.color.bg);

		setupRootContainer();

		addTitleBar();

		setupViewPager();

		return this;
	}

	/**
	 * In switch mode the SwitchScrollView becomes the root with the content layout as its child;
	 * otherwise the content layout is the root.
	 */
	private void setupRootContainer() {
		if (config.useSwitchLayout) {
			config.rootView = new SwitchScrollView(config.context);
			config.rootView.addView(config.contentLayout);
		} else {
			config.rootView = config.contentLayout;
		}
		config.contentLayout.setFocusable(true);
		config.contentLayout.setFocusableInTouchMode(true);
		config.contentLayout.requestFocus();
	}

	private void addTitleBar() {
		config.titleBar = new TitleBar(config.context);

		config.contentLayout.addView(config.titleBar);
	}

	private void setupViewPager() {
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		if (config.useSwitchLayout) {
			// The switch pager gets the root scroll view so it can check and stop its scrolling;
			// rootView is a SwitchScrollView exactly when this branch runs.
			config.viewPager = new SwitchViewPager(config.context,
					(SwitchScrollView) config.rootView);
		} else {
			config.viewPager = new ViewPager(config.context);
		}

		List<View> views = new ArrayList<>();
		// The pager adapter receives list one first and list two second, the order
		// PageSwitchListener and selectPage assume for pages 0 and 1.
		initPtrLists(views);
		config.viewPager.setAdapter(new MyPagerAdapter(views));
		config.viewPager
				.setOverScrollMode(View.OVER_SCROLL_NEVER);

		if (config.hasIndicator) {
			ViewPagerIndicator indicator = new ViewPagerIndicator(config.context);
			indicator.setBackgroundResource(R.drawable.switchptr_indicator_bg);
			indicator.setId(R.id.indicator);
			indicator.setIndicatorHeight(ViewUtils.dpToPx(config.context, 1.5f));
			indicator.setColorTextNormal(config.indicatorTextNormalColor);
			indicator
					.setColorTextHighlight(config.indicatorTextHighlightColor);
			indicator.setIndicatorColor(config.indicatorColor);
			// Both builder methods that turn on hasIndicator also set indicatorTitles; the tab
			// count passed here is that list's size.
			indicator.setTitles(config.indicatorTitles, config.indicatorTitles.size());
			indicator.setViewPager(config.viewPager, 0);
			// Page changes are observed through the indicator, which was bound to the pager on the
			// line above, rather than set on the pager directly.
			indicator.setOnPageChangeListener(new PageSwitchListener(this));
			final RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(
									config.context, 42.0f)));
			// Places the 42dp indicator directly under the view with id titleBar.
			indicatorParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
			config.contentLayout.addView(indicator, indicatorParams);
			
			listParams.addRule(RelativeLayout.BELOW, R.id.indicator);
			
			if (config.useSwitchLayout) {
				// In switch mode the pager gets a fixed height: what the title bar and indicator
				// leave of the navigator's content height. Example: 1920 - 144 - 126 gives 1650
				// pixels.
				listParams.height = MainNavigator.getInstance().getContentHeight()
						- config.titleBar.getLayoutParams().height
						- indicatorParams.height;
			}
		} else {
			listParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
			if (config.useSwitchLayout) {
				listParams.height = MainNavigator.getInstance().getContentHeight()
						- config.titleBar.getLayoutParams().height;
			}
		}
		// Index 0 makes the pager the first child, so views added earlier draw over it; the BELOW
		// rules still set its vertical place.
		config.contentLayout.addView(config.viewPager, 0, listParams);
	}

	private void initPtrLists(List<View> views) {
		config.listOne = (PullToRefreshListView) View.inflate(config.context,
				R.layout.ptr_listview_layout, null);
		config.listTwo = (PullToRefreshListView) View.inflate(config.context,
				R.layout.ptr_listview_layout, null);

		// SwitchScrollView dereferences both lists on every touch, so it must receive them here
		// before any touch arrives.
		if (config.useSwitchLayout) {
			((SwitchScrollView) config.rootView).setListOne(config.listOne);
			((SwitchScrollView) config.rootView).setListTwo(config.listTwo);
		}

		// Applies the configured start and end labels to both fresh lists.
		updateStartLabels();
		updateEndLabels();

		// One refresh listener serves both lists; OnRefreshListener2 callbacks receive the
		// refreshing view, which tells the lists apart.
		config.listOne.setOnRefreshListener(config.refreshListener);
		config.listTwo.setOnRefreshListener(config.refreshListener);

		config.listOne.setmAutoLoadWhenGetBottom(true);

		// List two only refreshes by pulling from its start.
		config.listTwo
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		initAdapters();
		config.listOne.setAdapter(config.adapterOne);
		config.listTwo.setAdapter(config.adapterTwo);

		// Both lists share one MATCH_PARENT params object so each fills its pager page.
		ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		config.listOne.setLayoutParams(listParams);
		config.listTwo.setLayoutParams(listParams);

		views.add(config.listOne);
		views.add(config.listTwo);
	}

	/**
	 * Default adapters are created only when adapterOne is null; the check never looks at
	 * adapterTwo, and both defaults are created together, each with its own click listener.
	 */
	private void initAdapters() {
		if (config.adapterOne == null) {
			config.adapterOne = new MessageItemAdapter(config.dataOne,
					new FirstListClickListener(this));
			config.adapterTwo = new MessageItemAdapter(config.dataTwo,
					new SecondListClickListener(this));
		}
	}

	/**
	 * Adds a 10dp blank header to each list. Adapters are detached first and set again after, so
	 * headers are added while no adapter is attached; each call adds one more header per list.
	 */
	public void addListHeaders() {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(config.context, 10.0f));

		View firstHeader = new View(config.context);
		firstHeader.setLayoutParams(params);

		View secondHeader = new View(config.context);
		secondHeader.setLayoutParams(params);

		getFirstListView().setAdapter(null);
		getSecondListView().setAdapter(null);

		getFirstListView().addHeaderView(firstHeader);
		getSecondListView().addHeaderView(secondHeader);

		getFirstListView().setAdapter(config.adapterOne);
		getSecondListView().setAdapter(config.adapterTwo);
	}

	public void showDefaultEmptyViewOne() {
		setEmptyViewOne("暂无内容");
	}

	/**
	 * Makes a centered 18sp hint TextView list one's empty view. Only the first call has effect;
	 * once an empty view exists, later hints are dropped.
	 */
	public void setEmptyViewOne(String hint) {
		if (getFirstListView().getEmptyView() == null) {
			TextView hintText = new TextView(config.context);
			hintText.setText(hint);
			hintText.setTextSize(18);
			hintText.setGravity(Gravity.CENTER);
			hintText.setTextColor(ResourceUtils
					.getColor(R.color.textColor_bgGray));
			hintText.setBackgroundColor(Color.TRANSPARENT);

			hintText.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			getFirstListView().setEmptyView(hintText);
		}
	}

	public void showDefaultEmptyViewTwo() {
		setEmptyViewTwo("暂无内容");
	}

	/**
	 * Same as setEmptyViewOne for list two; once it has an empty view, later calls do nothing.
	 */
	public void setEmptyViewTwo(String hint) {
		if (getSecondListView().getEmptyView() == null) {
			TextView hintText = new TextView(config.context);
			hintText.setText(hint);
			hintText.setTextSize(18);
			hintText.setGravity(Gravity.CENTER);
			hintText.setTextColor(ResourceUtils
					.getColor(R.color.textColor_bgGray));
			hintText.setBackgroundColor(Color.TRANSPARENT);

			hintText.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			getSecondListView().setEmptyView(hintText);
		}
	}

	public void refreshAll() {
		notifyFirstAdapter();
		notifySecondAdapter();
	}

	public void notifyFirstAdapter() {
		config.adapterOne.notifyDataSetChanged();
	}

	public void notifySecondAdapter() {
		config.adapterTwo.notifyDataSetChanged();
	}

	/**
	 * copies the first data list into the second one and sorts it
	 */
	public void resetSortedList() {
		// Elements must be mutually Comparable. dataTwo becomes dataOne's elements in natural
		// order, e.g. [3, 1, 2] gives [1, 2, 3] while dataOne keeps its order; the adapter is not
		// notified, so call notifySecondAdapter after.
		config.dataTwo.clear();
		config.dataTwo.addAll(config.dataOne);
		Collections.sort(config.dataTwo);
	}

	/**
	 * Stores the label and pushes it to both lists; writing config.firstLabel directly after build
	 * would not update them.
	 */
	public void setFirstLabel(String label) {
		this.config.firstLabel = label;
		updateStartLabels();
	}

	public void setSecondLabel(String label) {
		this.config.secondLabel = label;
		updateEndLabels();
	}

	/**
	 * firstLabel becomes the pull, refreshing and release text for pulls from the start of both
	 * lists.
	 */
	public void updateStartLabels() {
		config.listOne.setPullLabel(
				config.firstLabel,
				PullToRefreshBase.Mode.PULL_FROM_START);
		config.listOne
				.setRefreshingLabel(
						config.firstLabel,
						PullToRefreshBase.Mode.PULL_FROM_START);
		config.listOne
				.setReleaseLabel(
						config.firstLabel,
						PullToRefreshBase.Mode.PULL_FROM_START);

		config.listTwo.setPullLabel(
				config.firstLabel,
				PullToRefreshBase.Mode.PULL_FROM_START);
		config.listTwo
				.setRefreshingLabel(
						config.firstLabel,
						PullToRefreshBase.Mode.PULL_FROM_START);
		config.listTwo
				.setReleaseLabel(
						config.firstLabel,
						PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * secondLabel is used the same way for pulls from the end of both lists.
	 */
	public void updateEndLabels() {
		config.listOne.setPullLabel(
				config.secondLabel,
				PullToRefreshBase.Mode.PULL_FROM_END);
		config.listOne
				.setRefreshingLabel(
						config.secondLabel,
						PullToRefreshBase.Mode.PULL_FROM_END);
		config.listOne
				.setReleaseLabel(
						config.secondLabel,
						PullToRefreshBase.Mode.PULL_FROM_END);

		config.listTwo.setPullLabel(
				config.secondLabel,
				PullToRefreshBase.Mode.PULL_FROM_END);
		config.listTwo
				.setRefreshingLabel(
						config.secondLabel,
						PullToRefreshBase.Mode.PULL_FROM_END);
		config.listTwo
				.setReleaseLabel(
						config.secondLabel,
						PullToRefreshBase.Mode.PULL_FROM_END);
	}

	/**
	 * Only 0 and 1 are handled; other values are ignored. Clearing the flag stops
	 * PageSwitchListener from calling setRefreshing again for that page.
	 */
	public void selectPage(int page) {
		if (page == 0) {
			config.viewPager.setCurrentItem(page);
			config.listOne.setRefreshing();
			config.refreshOne = false;
		} else if (page == 1) {
			config.viewPager.setCurrentItem(page);
			config.listTwo.setRefreshing();
			config.refreshTwo = false;
		}
	}

	/**
	 * Returns the inner ListView of list one's pull-to-refresh wrapper, which the listeners,
	 * headers and empty views use.
	 */
	public ListView getFirstListView() {
		return (ListView) config.listOne.getRefreshableView();
	}

	public ListView getSecondListView() {
		return (ListView) config.listTwo.getRefreshableView();
	}

	public static class Builder {
		private SwitchPtrConfig config;

		public Builder() {
			this.config = new SwitchPtrConfig(AppEngine.getAppContext());
		}

		public Builder setRefreshListener(
				PullToRefreshBase.OnRefreshListener2<ListView> refreshListener) {
			config.refreshListener = refreshListener;
			return this;
		}

		public Builder setDataOne(List dataOne) {
			config.dataOne = dataOne;
			return this;
		}

		public Builder setDataTwo(List dataTwo) {
			config.dataTwo = dataTwo;
			return this;
		}

		public Builder setAdapterOne(BaseListAdapter adapterOne) {
			config.adapterOne = adapterOne;
			return this;
		}

		public Builder setAdapterTwo(BaseListAdapter adapterTwo) {
			config.adapterTwo = adapterTwo;
			return this;
		}

		public Builder setRefreshOne(boolean refreshOne) {
			config.refreshOne = refreshOne;
			return this;
		}

		public Builder setRefreshTwo(boolean refreshTwo) {
			config.refreshTwo = refreshTwo;
			return this;
		}

		public Builder setUseSwitchLayout(boolean useSwitchLayout) {
			config.useSwitchLayout = useSwitchLayout;
			return this;
		}

		public Builder setFirstLabel(String firstLabel) {
			config.firstLabel = firstLabel;
			return this;
		}

		public Builder setSecondLabel(String secondLabel) {
			config.secondLabel = secondLabel;
			return this;
		}

		public Builder setMessageSource(Topic messageSource) {
			config.messageSource = messageSource;
			return this;
		}

		public Builder withDefaultIndicator() {
			config.hasIndicator = true;
			config.indicatorTitles = Arrays.asList("最新", "热门");
			config.indicatorTextNormalColor = ResourceUtils
					.getColor(R.color.title_center_textColor);
			config.indicatorTextHighlightColor = ResourceUtils
					.getColor(R.color.mainColor);
			config.indicatorColor = ResourceUtils.getColor(R.color.mainColor);
			return this;
		}

		/**
		 * titles must be non-null, since its size is read during build.
		 */
		public Builder withIndicator(List<String> titles, int normalColor,
				int highlightColor, int indicatorColor) {
			config.hasIndicator = true;
			config.indicatorTitles = titles;
			config.indicatorTextNormalColor = normalColor;
			config.indicatorTextHighlightColor = highlightColor;
			config.indicatorColor = indicatorColor;
			return this;
		}

		public SwitchPtrController build() {
			return new SwitchPtrController(config).buildLayout();
		}
	}

}
