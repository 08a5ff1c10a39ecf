/*
 * Shows the posts of one topic in a SwitchPtrController with two lists, itemList and
 * hiddenItemList, plus a floating add button. The no-argument constructor builds a default topic
 * with id 9999, titled as feedback, whose post requests carry the device coordinates. The topic
 * constructor shows the given topic's name and omits coordinates. The two loaders build form
 * parameters and call ApiClient with TopicRefreshCallback or TopicLoadCallback. onHotListLoaded
 * and updateListState post TopicHotListUpdateTask and TopicUpdateTask to the main thread.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TopicFragment extends BaseFragment {
    private Context context;

    private ViewGroup rootView;

    Topic topic;
    List<Post> itemList;
    /**
     * The second page's data list, passed to the builder as data two; it starts empty.
     */
    List<Post> hiddenItemList;

    SwitchPtrController pageSwitcher;
    View[] placeholderViews;
    ImageView addMessageButton;
    /**
     * True only for the default topic. It picks the title text and decides whether loadTopicPosts
     * sends latitude and longitude.
     */
    boolean useLocation = true;
    /**
     * Starts at 0 and is read here only by loadTopicPosts in mode 2.
     */
    long freshTime = 0;

    private ImageView backButton;


    /**
     * The default topic uses topicId 9999 and allowVote 1, and keeps useLocation true, so post
     * requests carry coordinates.
     */
    public TopicFragment() {
        this.setClassName(TopicFragment.class.getName());
        context = AppEngine.getAppContext();
        topic = new Topic();
        topic.setTopicId(9999);
        topic.setAllowVote(1);
        initViews();
    }

    public TopicFragment(Topic topic) {
        this.setClassName(TopicFragment.class.getName());
        context = AppEngine.getAppContext();
        this.topic = topic;
        // Topics passed in from outside never send coordinates and show their own name.
        useLocation = false;

        initViews();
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
        placeholderViews = new View[1];

        initPageSwitcher();
        initTitleBar();
    }

    private void initPageSwitcher() {
        itemList = new ArrayList<>();
        hiddenItemList = new ArrayList<>();
        // refreshListener is a field initializer. Field initializers run before the constructor
        // body, so it is already set when the builder reads it here.
        pageSwitcher = new SwitchPtrController.Builder().setUseSwitchLayout(false).withDefaultIndicator()
                .setDataOne(itemList).setDataTwo(hiddenItemList)
                .setRefreshListener(refreshListener)
                .setMessageSource(topic).build();
        // rootView comes from the pager config, so initTitleBar must run after this.
        rootView = pageSwitcher.getConfig().rootView;
        MainNavigator.getInstance().setCheckedTabSwitchPtr(pageSwitcher);
        pageSwitcher.addListHeaders();
    }

    private void initTitleBar() {
        // Clears earlier items so slot 1 gets the back button and slot 2 the title.
        pageSwitcher.getConfig().titleBar.clear();
        backButton = pageSwitcher.getConfig().titleBar.addItem(1, R.drawable.title_left_back);
        backButton.setOnClickListener(new TopicBackClickListener(this));
        backButton.setPadding(0, 0, ViewUtils.dpToPx(context, 15), 0);

        if (!useLocation) {
            pageSwitcher.getConfig().titleBar.addItem(2, topic.getName());
        } else {
            pageSwitcher.getConfig().titleBar.addItem(2, "意见与反馈");
        }

        // The floating add button sits 15 dp from the bottom right of the content layout and stays
        // invisible until updateReplyVisibility runs.
        addMessageButton = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ViewUtils.dpToPx(context, 15);
        params.rightMargin = ViewUtils.dpToPx(context, 15);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pageSwitcher.getConfig().contentLayout.addView(addMessageButton, params);
        addMessageButton.setOnClickListener(new TopicSendClickListener(this));
        addMessageButton.setImageResource(R.drawable.add_message);
        addMessageButton.setOnTouchListener(new TopicImageTouchListener(this));
        addMessageButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSecondaryAnimationEnd() {
        // The first page is selected only on the first enter, so returning to this page keeps its
        // current page.
        if (enterTransition) {
            pageSwitcher.selectPage(0);
            enterTransition = false;
        }
    }

    /**
     * Created during field initialization, before either constructor body runs, with this fragment
     * passed in.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new TopicRefreshListener(this);

    /**
     * The topicId is sent as topic_id, and type is "1" for 9999, otherwise "2". Example: topicId
     * 42 sends topic_id "42", type "2".
     */
    final void loadTopicInfo(PullToRefreshBase<ListView> refreshView) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("topic_id", Integer.toString(topic.getTopicId())));
        params.add(new BasicNameValuePair("type", topic.getTopicId() == 9999 ? "1" : "2"));
        // The result goes to a TopicRefreshCallback that holds this fragment and the
        // pull-to-refresh view.
        ApiClient.getInstance().getHotContent(params, new TopicRefreshCallback(this, refreshView), true);
    }

    final void onHotListLoaded(boolean success) {
        // The update runs as a TopicHotListUpdateTask on the main thread, whichever thread calls
        // this.
        TaskExecutor.getInstance().runOnMainThread(new TopicHotListUpdateTask(this, success));
    }

    /**
     * Mode 2 sends the saved freshTime, and any other mode sends "0". Example: topicId 9999, mode 2,
     * freshTime 1500 sends topic_id 9999, coordinates, fresh_time 1500, time_type 2, type 1.
     */
    final void loadTopicPosts(PullToRefreshBase<ListView> refreshView, int mode) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("topic_id", Integer.toString(topic.getTopicId())));
        if (useLocation) {
            params.add(new BasicNameValuePair("latitude", Double.toString(AppConstants.latitude)));
            params.add(new BasicNameValuePair("longitude", Double.toString(AppConstants.longitude)));
        }

        if (mode == 2) {
            params.add(new BasicNameValuePair("fresh_time", Long.toString(freshTime)));
        } else {
            params.add(new BasicNameValuePair("fresh_time", "0"));
        }
        // time_type repeats the mode as given, so the server sees the same value that chose
        // fresh_time.
        params.add(new BasicNameValuePair("time_type", Integer.toString(mode)));

        // Non-default topics send type 3 here, unlike the 2 that loadTopicInfo sends.
        params.add(new BasicNameValuePair("type", topic.getTopicId() == 9999 ? "1" : "3"));

        // The callback keeps the mode, so the result handling can tell which kind of load it was.
        ApiClient.getInstance().getContent(params, new TopicLoadCallback(this, refreshView, mode), true);
    }

    final void updateListState(final boolean success, final int mode, final boolean scrolled, final int position, final int refreshMode) {
        // All five values are handed unchanged to a TopicUpdateTask on the main thread.
        TaskExecutor.getInstance().runOnMainThread(new TopicUpdateTask(this, success, mode, scrolled, position, refreshMode));
    }

    final void updateReplyVisibility() {
        // Only an allowPost of exactly 1 shows the button; every other value hides it with GONE.
        if (topic.getAllowPost() == 1) {
            addMessageButton.setVisibility(View.VISIBLE);
        } else {
            addMessageButton.setVisibility(View.GONE);
        }
    }

    public ListView getListView() {
        return pageSwitcher.getFirstListView();
    }

    public ListView getFooterListView() {
        // Returns the second page's list, the one backed by hiddenItemList.
        return pageSwitcher.getSecondListView();
    }
}
