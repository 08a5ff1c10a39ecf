/*
 * Shows a page of posts for one tag inside a SwitchPtrController. The controller's two lists come
 * from the ShareTagManager model (topic items and share items), and a TagShareController serves as
 * the refresh listener. Either constructor fills the model and then calls setup. Setup must run
 * the pager first, because the title bar and the floating add button are placed into views that
 * the pager's config creates. The root view is built once in the constructor and handed out again
 * by onCreateView. The add button starts invisible until updateAddButtonVisibility reads
 * allowPost.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.comment.ShareTagManager;
import com.telverex.ziyou.listener.TagShareController;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

public class TagFragment extends BaseFragment  {

    /**
     * Created in initPager, it owns the root view, title bar, content layout and both list views
     * used below.
     */
    SwitchPtrController pageSwitcher;
    /**
     * Holds the tag, its location settings and the two item lists the pager shows; the adapter is
     * given this same instance.
     */
    ShareTagManager tagModel;
    private Context context;

    ImageView addMessageButton;

    private ViewGroup rootView;
    private ImageView backButton;
    TagShareController listAdapter;

    public TagFragment() {

    }

    /**
     * Builds the model from a bare post id with allowVote fixed at 1. A null or empty title is skipped,
     * so the title bar shows Tag's default description.
     */
    public TagFragment(int postId, String title) {
        this.setClassName(TagFragment.class.getName());
        context = AppEngine.getAppContext();

        tagModel = new ShareTagManager();
        tagModel.getLocation().setAllowVote(1);

        Tag tag = new Tag();
        tag.setId(postId);
        if (!TextUtils.isEmpty(title)) tag.setName(title);
        tagModel.setTag(tag);

        setup();
    }

    /**
     * place must be non-null; its topicId, name and allowVote are copied into the model's location.
     */
    public TagFragment(Topic place, Tag circleInfo) {
        this.setClassName(TagFragment.class.getName());
        context = AppEngine.getAppContext();


        tagModel = new ShareTagManager();
        tagModel.getLocation().setTopicId(place.getTopicId());
        tagModel.getLocation().setName(place.getName());
        tagModel.getLocation().setAllowVote(place.getAllowVote());
        tagModel.setTag(circleInfo);

        setup();
    }

    public SwitchPtrController getPageSwitcher() {
        return pageSwitcher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives each onCreateView call, so it is detached from any earlier parent
        // before being returned, since a view can have only one parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void setup() {
        // The adapter is created before initPager because the builder registers it as the refresh
        // listener.
        listAdapter = new TagShareController(context, tagModel, this);

        initPager();
        initTitleBar();
        initAddButton();

    }

    private void initPager() {
        pageSwitcher = new SwitchPtrController.Builder().setUseSwitchLayout(false).withDefaultIndicator()
                .setDataOne(tagModel.getTopicItems())
                .setDataTwo(tagModel.getShareItems())
                .setRefreshListener(listAdapter)
                .setMessageSource(tagModel.getLocation()).build();

        // rootView comes from the pager config, which is why initTitleBar and initAddButton can
        // only run after this.
        rootView = pageSwitcher.getConfig().rootView;
        MainNavigator.getInstance().setCheckedTabSwitchPtr(pageSwitcher);
        pageSwitcher.addListHeaders();
    }

    private void initTitleBar() {
        pageSwitcher.getConfig().titleBar.clear();
        // Slot 1 holds the back button, slot 2 the title text and slot 3 the share button; clear
        // first removes any earlier items.
        backButton = pageSwitcher.getConfig().titleBar.addItem(1, R.drawable.title_left_back);
        backButton.setOnClickListener(new TagBackClickListener(this));
        backButton.setPadding(0, 0, ViewUtils.dpToPx(context, 15), 0);

        pageSwitcher.getConfig().titleBar.addItem(2, tagModel.getTag().getName());
        ImageView shareButton = pageSwitcher.getConfig().titleBar.addItem(3, R.drawable.title_share_icon);
        shareButton.setOnClickListener(new TagShareClickListener(this));
    }

    private void initAddButton() {
        // The floating add button sits 15 dp from the bottom right corner of the content layout
        // and stays invisible until updateAddButtonVisibility runs.
        addMessageButton = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ViewUtils.dpToPx(context, 15);
        params.rightMargin = ViewUtils.dpToPx(context, 15);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pageSwitcher.getConfig().contentLayout.addView(addMessageButton, params);
        addMessageButton.setOnClickListener(new TagSendClickListener(this));
        addMessageButton.setImageResource(R.drawable.add_message);
        addMessageButton.setOnTouchListener(new TagImageTouchListener(this));
        addMessageButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSecondaryAnimationEnd() {
        // Only on the first enter does it select the first page and clear the flag, so later
        // returns keep whichever page was showing.
        if (enterTransition) {
            pageSwitcher.selectPage(0);
            enterTransition = false;
        }
    }

    public void updateAddButtonVisibility() {
        // Any nonzero allowPost shows the button. Zero removes it from the layout with GONE rather
        // than the INVISIBLE it starts with.
        if (tagModel.getLocation().getAllowPost() != 0) {
            addMessageButton.setVisibility(View.VISIBLE);
        } else {
            addMessageButton.setVisibility(View.GONE);
        }
    }

    public ListView getListView() {
        return pageSwitcher.getFirstListView();
    }

    /**
     * Returns the second page's list, not a footer of the first one.
     */
    public ListView getFooterListView() {
        return pageSwitcher.getSecondListView();
    }
}
