package com.telverex.ziyou.view.basewidget.switchptr;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telverex.ziyou.adapter.BaseListAdapter;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.view.basewidget.TitleBar;

import java.util.List;

/**
 * Mutable state shared by the builder, controller, listeners and views. The controller fills in
 * the view fields during build.
 */
public class SwitchPtrConfig {

	/** the root container **/
	public ViewGroup rootView;

	public RelativeLayout contentLayout;

	/** indicate the container has switch ability **/
	protected boolean useSwitchLayout;

	public TitleBar titleBar;
	
	protected boolean hasIndicator;
	protected List<String> indicatorTitles;
	protected int indicatorTextNormalColor;
	protected int indicatorTextHighlightColor;
	protected int indicatorColor;

	public ViewPager viewPager;

	public PullToRefreshListView listOne;
	public PullToRefreshListView listTwo;

	/* ++++ ListViews ++++ */

	public PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;

	/**
	 * These are the backing lists of the default adapters; resetSortedList refills dataTwo from
	 * dataOne.
	 */
	public List dataOne;
	public List dataTwo;

	public BaseListAdapter adapterOne;
	public BaseListAdapter adapterTwo;

	/* ++++ Essential Data ++++ */

	public Topic messageSource;

	/* ++++ Options ++++ */
	/** label shown when pulling from the start **/
	public String firstLabel = "";

	/** label shown when pulling from the end **/
	public String secondLabel = "";
	/** refresh list one the next time its page is selected **/
	public boolean refreshOne = true;
	/** refresh list two the next time its page is selected **/
	public boolean refreshTwo = true;

	/**
	 * The builder sets this to the application context.
	 */
	public Context context;

	public SwitchPtrConfig(Context context) {
		this.context = context;
	}
}
