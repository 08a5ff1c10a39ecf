/*
 * Builds the discover tab's views once, when the single shared instance is created, and hands back
 * that same root view from every onCreateView. loadSchools sends the place topic id and the
 * current coordinates to ApiClient.getTagList, passing a DiscoverLoadCallback that carries this
 * fragment and the refresh flag. rebuildViews turns topicList into rows in tagLayout and
 * schoolList into rows in topicLayout, and tags each row with its list index. The enterTransition
 * flag ties the lifecycle together: onStop sets it while the tab at radio index 1 is checked,
 * loadSchools clears it once a request is sent, and onStart and onSecondaryAnimationEnd reload
 * only while it is set.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.databinding.DiscoverLayoutBinding;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发现模块的主Fragment
 */
public class TabDiscoverFragment extends BaseFragment {
    /**
     * Shared instance, created lazily by getInstance; the private constructor keeps other code
     * from making a second copy.
     */
    private static TabDiscoverFragment instance;

    /**
     * Tag rows shown in tagLayout; schoolList holds the Topic rows shown in topicLayout.
     */
    List<Tag> topicList;
    List<Topic> schoolList;
    private Context context;
    private View rootView;
    private DiscoverLayoutBinding binding;
    private TextView countBadge;
    private TextView titleCountView;
    boolean loadFailed;

    /**
     * The first call builds the fragment and its views; every later call returns the same object,
     * so its views and lists persist across tab switches.
     */
    public static TabDiscoverFragment getInstance() {
        if (instance == null) {
            instance = new TabDiscoverFragment();
        }
        return instance;
    }

    /**
     * The views are built here with the application context, so rootView already exists when
     * onCreateView first runs.
     */
    private TabDiscoverFragment() {
        setClassName(TabDiscoverFragment.class.getName());
        context = AppEngine.getAppContext();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached root may still be attached to the container of an earlier onCreateView, and
        // Android rejects adding a view that already has a parent, so it is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onSecondaryAnimationEnd() {
        // The badge is cleared on every call, while the reload with cleared containers happens
        // only when the flag is set.
        setCountBadge(0);
        if (enterTransition) {
            loadSchools(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (enterTransition) {
            // Reloads without clearing, and only while the radio button at index 1 is the checked
            // one.
            if (MainNavigator.getInstance().getRadioGroup().getButton(1).isChecked()) {
                loadSchools(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (MainNavigator.getInstance().getRadioGroup().getButton(1).isChecked()) {
            // Leaving the app while this tab is selected marks the list as stale, so the next
            // onStart or animation end reloads it.
            enterTransition = true;
        }
    }

    private void initViews() {
        // Inflated with no parent, which is why full-size layout params are set by hand on the
        // next lines.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dicover_layout, null, false);
        rootView = binding.getRoot();
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topicList = new ArrayList<>();
        schoolList = new ArrayList<>();
        initTitleBar();
    }

    /**
     * The containers are cleared here only when refresh is false. When it is true, the rows are
     * appended to whatever the containers already hold.
     */
    void rebuildViews(boolean refresh) {
        // loadSchools(true) is the other place that empties both layouts, and it does so before
        // its request goes out.
        if (!refresh) {
            binding.tagLayout.removeAllViews();
            binding.topicLayout.removeAllViews();
        }
        // One listener per list is created for each rebuild and shared by all of that list's rows.
        View.OnClickListener topicClickListener = createTopicClickListener();
        View.OnClickListener schoolClickListener = createSchoolClickListener();

        buildTopicList(topicClickListener);
        buildSchoolList(schoolClickListener);
    }

    private void buildSchoolList(View.OnClickListener schoolClickListener) {
        // An empty schoolList yields a single grey row with its compound drawables removed, no
        // index tag and no click listener.
        if (schoolList.isEmpty()) {
            TextView textView = (TextView)View.inflate(context, R.layout.discover_item_layout, null);
            textView.setText("附近没有可偷看的学校");
            textView.setTextColor(ResourceUtils.getColor(R.color.main_small_text_color));
            textView.setCompoundDrawables(null, null, null, null);
            binding.topicLayout.addView(textView);
        }
        else {
            for (int i = 0; i< schoolList.size(); i++) {
                Topic school = schoolList.get(i);
                TextView textView = (TextView)View.inflate(context, R.layout.discover_item_layout, null);
                // The view tag is the row's position in schoolList.
                textView.setTag(i);
                textView.setText(school.getName());
                textView.setOnClickListener(schoolClickListener);
                binding.topicLayout.addView(textView);
            }
        }
        // Runs after all rows, or the single placeholder, have been added, so the four selector
        // backgrounds are applied to the current children of topicLayout.
        ViewUtils.setChildBackgrounds(binding.topicLayout, R.drawable.selector_first_item,
                R.drawable.selector_else_item, R.drawable.selector_last_item, R.drawable.selector_border_topandbottom);
    }

    private void buildTopicList(View.OnClickListener topicClickListener) {
        // Unlike the empty school row, this placeholder is clickable and gets its own
        // DiscoverTopicClickListener instead of the shared one.
        if (topicList.isEmpty()) {
            TextView textView = (TextView)View.inflate(context, R.layout.discover_item_layout, null);
            textView.setText("运营喵正在筹备中，有好的点子请戳我！");
            textView.setTextColor(ResourceUtils.getColor(R.color.main_small_text_color));
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(new DiscoverTopicClickListener(this));
            binding.tagLayout.addView(textView);
        }
        else {
            // Both drawables are fetched once and reused for every unseen row; their bounds are
            // reset each time to the same values.
            Drawable dot = ResourceUtils.getDrawable(R.drawable.red_point);
            Drawable rightPoint = ResourceUtils.getDrawable(R.drawable.right_point_icon);
            for (int i = 0; i< topicList.size(); i++) {
                Tag tag = topicList.get(i);
                TextView textView = (TextView)View.inflate(context, R.layout.discover_item_layout, null);
                textView.setTag(i);
                textView.setText(tag.getName());
                textView.setOnClickListener(topicClickListener);
                binding.tagLayout.addView(textView);
                // Rows whose tag is already seen keep the layout's own drawables; unseen rows get
                // an 8 dp square red dot on the left and the arrow icon on the right.
                if (!tag.isSeen()) {
                    int padding = ViewUtils.dpToPx(context, 8);
                    dot.setBounds(0, 0, padding, padding);
                    rightPoint.setBounds(0, 0, rightPoint.getIntrinsicWidth(), rightPoint.getIntrinsicHeight());
                    textView.setCompoundDrawables(dot, null, rightPoint, null);
                }
            }
        }
        ViewUtils.setChildBackgrounds(binding.tagLayout, R.drawable.selector_first_item,
                R.drawable.selector_else_item, R.drawable.selector_last_item, R.drawable.selector_border_topandbottom);
    }


    private View.OnClickListener createSchoolClickListener() {
        return  new DiscoverItemClickListener(this);
    }

    private View.OnClickListener createTopicClickListener() {
        return new DiscoverTagClickListener(this);
    }


    private void initTitleBar() {
        TitleBar titleBar = new TitleBar(context);
        // Slot 1 starts with no text and shows the score once refreshTitleCount is called.
        titleCountView = titleBar.addItem(1, (String)null);
        titleCountView.setOnClickListener(new FreedomDiscoverClickListener(this));
        titleBar.addItem(2, "发现");
        // Inserted at index 0, so the title bar sits above the content already in rootLayout.
        binding.rootLayout.addView(titleBar, 0);
    }

    public void refreshTitleCount() {
        titleCountView.setText(Integer.toString(GlobalSettings.userScore));
    }


    public void loadSchools(boolean refresh) {
        // Without place info, or with topicId 0, nothing is cleared or requested, and
        // enterTransition stays set.
        Topic place = HomeNavigator.getInstance().getPlaceInfo();
        // Without place info, or with topicId 0, nothing is cleared or requested, and the reload
        // flag stays set.
        if (place != null && place.getTopicId() != 0) {
            // With refresh, both layouts are emptied before the request, so they stay empty until
            // the response is handled.
            if (refresh) {
                binding.tagLayout.removeAllViews();
                binding.topicLayout.removeAllViews();
            }
            // Cleared as soon as a request is sent, so onStart and onSecondaryAnimationEnd do not
            // request again until onStop sets it once more.
            enterTransition = false;
            List<NameValuePair> params = new ArrayList<>();
            // The place topicId is sent as topic_id.
            params.add(new BasicNameValuePair("topic_id", Integer.toString(HomeNavigator.getInstance().getPlaceInfo().getTopicId())));
            // Coordinates come from the static fields in AppConstants and are sent in
            // Double.toString form.
            params.add(new BasicNameValuePair("latitude", Double.toString(AppConstants.latitude)));
            params.add(new BasicNameValuePair("longitude", Double.toString(AppConstants.longitude)));
            ApiClient.getInstance().getTagList(params, new DiscoverLoadCallback(this, refresh), true);
        }
    }

    /**
     * The badge view is looked up in the main radio group on first use and cached afterwards.
     */
    void setCountBadge(int count) {
        if (countBadge == null) {
            countBadge = (TextView)MainNavigator.getInstance().getRadioGroup().findViewById(R.id.toolbar_discover_count);
        }
        // Zero or a negative count hides the badge; for example, 3 shows it with the text "3".
        if (count <= 0) {
            countBadge.setVisibility(View.GONE);
        }
        else {
            countBadge.setVisibility(View.VISIBLE);
            countBadge.setText(Integer.toString(count));
        }
    }
}
