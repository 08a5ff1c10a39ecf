/*
 * Builds the notifications tab once: a SwitchPtrController with two pages, comment notices on page
 * 0 and system notices on page 1, both taken from the shared NoticeManager, with
 * NotifyTabController as refresh listener. The title bar holds the score count in slot 1, a
 * two-tab ViewPagerIndicator in slot 2, and an action button in slot 3 whose label follows the
 * selected page. Item clicks open a detail fragment chosen by the page and by the notice type, and
 * a long press asks to confirm deletion. A red point marks unread system notices, and selecting
 * page 1 clears both the point and the stored count.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.listener.NotifyTabController;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.ViewPagerIndicator;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

/**
 * Message模块的主Fragment
 */
public class TabNotifyFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Context context;
    private ViewGroup rootView;
    private TextView titleCountView;
    TextView actionButton;
    /**
     * Action button label for page 0; clearLabel is used for page 1.
     */
    String ignoreLabel = "忽略未读";
    private String clearLabel = "清空";
    NoticeManager notifyModel;
    NotifyTabController notifyAdapter;
    SwitchPtrController refreshLayout;
    private View redPointView;

    public View getRedPointView() {
        return redPointView;
    }

    public SwitchPtrController getRefreshLayout() {
        return this.refreshLayout;
    }

    /**
     * Builds the model, lists and title bar immediately, so rootView is set before onCreateView.
     */
    public TabNotifyFragment() {
        setClassName(TabNotifyFragment.class.getName());
        context = AppEngine.getAppContext();
        initModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public void initModel() {
        notifyModel = NoticeManager.getInstance();

        notifyAdapter = new NotifyTabController(notifyModel);
        initListView();
        initTitle();
    }

    private void initListView() {
        // Built without the switch layout; list one and list two take their data and adapters from
        // NoticeManager.
        refreshLayout = new SwitchPtrController.Builder()
                .setUseSwitchLayout(false)
                .setDataOne(notifyModel.getNotices())
                .setDataTwo(notifyModel.getUnreadItems())
                .setAdapterOne(notifyModel.getNoticeAdapter())
                .setAdapterTwo(notifyModel.getUnreadAdapter())
                .setRefreshListener(notifyAdapter)
                .build();
        // The second list gets its empty hint once here. The first list gets its hint through
        // updateRefreshMode.
        showEmptyHint(refreshLayout.getSecondListView(), "暂无消息");
        refreshLayout.getFirstListView().setOnItemClickListener(this);
        refreshLayout.getFirstListView().setOnItemLongClickListener(this);
        refreshLayout.getSecondListView().setOnItemClickListener(this);
        refreshLayout.getSecondListView().setOnItemLongClickListener(this);
        // Applies the manager's current refresh mode to the first list, which also installs its
        // empty hint.
        updateRefreshMode(notifyModel.getRefreshMode());
        // The second list has pull-to-refresh turned off entirely.
        refreshLayout.getConfig().listTwo.setMode(PullToRefreshBase.Mode.DISABLED);
        // The root is read from the config only after both lists are configured.
        rootView = refreshLayout.getConfig().rootView;
    }

    private void initTitle() {
        titleCountView = refreshLayout.getConfig().titleBar.addItem(1, (String)null);
        // Slots 1 and 3 are filled here; slot 2 is filled by the indicator in initIndicator.
        actionButton = refreshLayout.getConfig().titleBar.addItem(3, (String)null);
        titleCountView.setOnClickListener(new FreedomNotifyClickListener(this));
        // Starts with the page 0 label, matching the indicator's initial page.
        actionButton.setText(ignoreLabel);
        actionButton.setOnClickListener(new NotifyToggleClickListener(this));
        initIndicator();
    }

    private void initIndicator() {
        ViewPagerIndicator indicator = (ViewPagerIndicator) View.inflate(context, R.layout.tab_notify_indicator, null);
        indicator.setVisibleTabCount(2);
        indicator.setIndicatorWidth(ViewUtils.dpToPx(context, 30));
        indicator.setIndicatorHeight(ViewUtils.dpToPx(context, 3));
        indicator.setColorTextNormal(ResourceUtils.getColor(R.color.title_center_textColor));
        indicator.setColorTextHighlight(ResourceUtils.getColor(R.color.mainColor));
        indicator.setIndicatorColor(ResourceUtils.getColor(R.color.mainColor));
        indicator.setOnPageChangeListener(this);
        // Bound to the controller's ViewPager and starting at page 0.
        indicator.setViewPager(refreshLayout.getConfig().viewPager, 0);
        indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(context, 100), ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.getConfig().titleBar.addItem(2, indicator);
        redPointView = indicator.findViewById(R.id.red_point2);
        // The red point is made visible only when the stored unread system count is above zero.
        if (SettingsStore.getInstance().getSysNotifyUnReadCount() > 0) {
            redPointView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshCount() {
        titleCountView.setText(Integer.toString(GlobalSettings.userScore));
    }

    private void showEmptyHint(ListView listView, String text) {
        // Added only once per list, so repeated updateRefreshMode calls keep the first hint.
        if (listView.getEmptyView() == null) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ResourceUtils.getColor(R.color.textColor_bgGray));
            textView.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 29));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.notify_empty_icon, 0, 0);
            textView.setPadding(0, 0, 0, ViewUtils.dpToPx(context, 120));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(textView);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(linearLayout);
        }
    }

    public void updateRefreshMode(int refreshMode) {
        showEmptyHint(refreshLayout.getFirstListView(), "暂无消息");
        // Passes the mode to ViewUtils.setRefreshMode for listOne only; listTwo stays disabled.
        ViewUtils.setRefreshMode(refreshMode, refreshLayout.getConfig().listOne);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pager's current page decides which adapter the clicked position is read from.
        if (refreshLayout.getConfig().viewPager.getCurrentItem() == 0) {
            CommentNotice commentNotice =(CommentNotice)notifyModel.getNoticeAdapter().getItem(position);
            // Opens the message detail at the notice's comment floor, then marks matching notices
            // as read through markSameAsRead.
            MainNavigator.getInstance().addFragment(new MessageDetailFragment(commentNotice.getContentId())
                    .setFloor(commentNotice.getCommentId()));
            notifyModel.markSameAsRead(commentNotice);
        }
        else {
            SysNotice sysNotice = (SysNotice)notifyModel.getUnreadAdapter().getItem(position);
            // Type 1 opens a TagFragment, 2 a WebViewFragment and 3 a MessageDetailFragment; any
            // other type does nothing.
            switch (sysNotice.getType()) {
                case 1:
                    MainNavigator.getInstance().addFragment(new TagFragment(sysNotice.getTargetId(), sysNotice.getTitle()));
                    break;
                case 2:
                    MainNavigator.getInstance().addFragment(new WebViewFragment(sysNotice.getTitle(), sysNotice.getUrl()));
                    break;
                case 3:
                    MainNavigator.getInstance().addFragment(new MessageDetailFragment(sysNotice.getTargetId()));
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        DialogHandler.ConfirmDialog confirmDialog = DialogHandler.createConfirmDialog("是否删除该条通知？", null , null);
        // The row position and the dialog are handed to DeleteCommentClickListener, which runs
        // when the user agrees.
        confirmDialog.agreeButton.setOnClickListener(new DeleteCommentClickListener(this, position, confirmDialog));
        confirmDialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 exist; each sets its own action label.
        if (position == 0) {
            actionButton.setText(ignoreLabel);
        }
        else if (position == 1) {
            actionButton.setText(clearLabel);
            // Viewing page 1 hides the red point and resets the stored unread system count to 0.
            redPointView.setVisibility(View.GONE);
            SettingsStore.getInstance().setSysNotifyUnReadCount(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
