/*
 * Pull-to-refresh listener and view coordinator for the home tab, registered with the
 * CircleManager presenter through setHomeView. A pull hands HomeRefreshTask or HomeLoadMoreTask to
 * a background thread, and those tasks call into the presenter. refreshHome and refreshTeleport
 * post HomeDisplayTask or HomeUpdateTask to the main thread for the fragment found by its
 * class-name tag, and a missing fragment drops the update. The teleport header methods read
 * saved-position state from GlobalSettings and LocationTracker, and onTeleportClick fetches that
 * state through TeleportCallback first when it is not loaded yet.
 */
package com.telverex.ziyou.listener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.CircleManager;
import com.telverex.ziyou.databinding.TeleportItemLayoutBinding;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.TabHomeFragment;
import com.telverex.ziyou.view.fragment.TeleportFragment;

import java.util.ArrayList;

public class HomeTabController implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Package-private so the task and callback classes in this package can call the presenter
     * directly.
     */
    CircleManager presenter;

    /**
     * Used to build the hint dialog's views and to load the header animations.
     */
    private Context context;

    public HomeTabController(Context context, CircleManager presenter) {
        this.context = context;
        this.presenter = presenter;
        // Registers this controller with the presenter at construction, so the presenter passed in
        // must not be null.
        this.presenter.setHomeView(this);
    }

    public TabHomeFragment getTabFragment() {
        // The fragment is looked up by its class name as tag on every call. Callers treat null as
        // no fragment to update.
        return (TabHomeFragment) HomeNavigator.getInstance().findFragmentByTag(TabHomeFragment.class.getName());
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The load runs off the main thread, and the task itself decides between topic page 1 and
        // the posts load.
        TaskExecutor.getInstance().runInBackground(new HomeRefreshTask(this, refreshView));
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        TaskExecutor.getInstance().runInBackground(new HomeLoadMoreTask(this, refreshView));
    }

    public void refreshHome(final boolean refreshing) {
        final TabHomeFragment fragment = getTabFragment();
        // Returns before posting when the fragment is gone, so HomeDisplayTask always gets a
        // non-null fragment.
        if (fragment == null) return;
        TaskExecutor.getInstance().runOnMain(new HomeDisplayTask(this, refreshing, fragment));
    }

    /**
     * Has the same null guard as refreshHome. The arguments go unchanged to HomeUpdateTask.
     */
    public void refreshTeleport(final boolean refreshing, final int mode, final Tag item, final int fromIndex, final boolean keepScroll, final int refreshMode) {
        final TabHomeFragment fragment = getTabFragment();
        if (fragment == null) return;
        TaskExecutor.getInstance().runOnMain(new HomeUpdateTask(this, refreshing, fragment, mode, item, fromIndex, keepScroll, refreshMode));
    }

    /**
     * Builds the hint view in code: a vertical layout holding a message text and a 74 by 32 dp
     * button, centred horizontally with a 22 dp bottom margin.
     */
    final void showHintDialog() {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.hint_freedom_bg);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("字由度是字由世界的积分，将来会有神奇的作用");
        textView.setTextSize(16);
        textView.setTextColor(ResourceUtils.getColor(R.color.main_content_text_color));
        textView.setPadding(ViewUtils.dpToPx(context, 18), ViewUtils.dpToPx(context, 22), ViewUtils.dpToPx(context, 18), ViewUtils.dpToPx(context, 24));

        linearLayout.addView(textView);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("知道啦");
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.hint_know_button_bg);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 74), ViewUtils.dpToPx(context, 32));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonParams.bottomMargin = ViewUtils.dpToPx(context, 22);
        linearLayout.addView(textView, buttonParams);

        // The dialog takes the main activity, not the stored context, as its window context.
        final Dialog dialog = new Dialog(MainNavigator.getInstance().getActivity(), R.style.mydialog);

        // Touching outside also closes the dialog, so the button is not the only way out.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // LEFT and TOP gravity make x and y offsets from the top-left corner, here 10 dp in and 35
        // dp down, with a width of 150 dp.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;

        windowParams.width = ViewUtils.dpToPx(context, 150);
        windowParams.x = ViewUtils.dpToPx(context, 10);
        windowParams.y = ViewUtils.dpToPx(context, 35);
        // 设置半透明背景
        windowParams.dimAmount = 0.2f;
        window.setAttributes(windowParams);
        dialog.show();
        // textView was reassigned at the second TextView, so the dismiss listener goes on the
        // button and the message text gets none.
        textView.setOnClickListener(new DismissDialogListener(this, dialog));
    }

    void applyTeleport(Tag item, TabHomeFragment fragment) {
        // A null item or an id of -1 clears the circle: the banner header is removed and the
        // current circle info's id is set to -1, keeping the same object.
        if (item == null || item.getId() == -1) {
            fragment.removeBannerHeader();
            presenter.getCircleInfo().setId(-1);
        } else {
            // The banner is refreshed only when the target differs, by equals, from the current
            // circle.
            if (!presenter.getCircleInfo().equals(item)) {
                presenter.setCircleInfo(item);
                fragment.refreshBanner();
            }
            // Stored again even when equal, so the presenter ends up holding this instance.
            presenter.setCircleInfo(item);
        }
    }

    /**
     * Once the saved position is loaded the header toggles at once. Otherwise a loading dialog is shown, and the header
     * toggles only after the request succeeds in TeleportCallback.
     */
    public void onTeleportClick(final TeleportItemLayoutBinding holder) {
        // When the saved position is already loaded, the header toggles without a request.
        if (GlobalSettings.isSavedPositionLoaded()) {
            updateTeleportButton(holder);
        } else {
            DialogHandler.showLoading(null);
            // The request is sent with an empty list. TeleportCallback dismisses the loading
            // dialog and toggles the header on success.
            ApiClient.getInstance().getSavedPosition(new ArrayList(), new TeleportCallback(this, holder), true);
        }
    }

    // Hides the teleport header if shown, otherwise shows it with the button and label for the current state
    final void updateTeleportButton(final TeleportItemLayoutBinding holder) {
        // A visible header is always hidden, and the later branches run only when it is not shown.
        if (holder.getRoot().isShown()) {
            hideHeader(holder);
        } else if (LocationTracker.getInstance().isUseCurrentLocation()) {
            showHeader(holder);
            holder.button.setText("返回");
            holder.button.setBackgroundResource(R.drawable.selector_stroke_circle_white);
            holder.text.setText("当前位置");
            holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.teleport_back, 0, 0, 0);
        } else if (GlobalSettings.getSavedPositionId() != presenter.getLocation().getId()) {
            if (GlobalSettings.getSavedPositionId() == 0) {
                MainNavigator.getInstance().addFragment(new TeleportFragment(presenter.getLocation()));
            } else {
                showHeader(holder);
                holder.button.setText("传送");
                holder.button.setBackgroundResource(R.drawable.selector_stroke_circle_white);
                holder.text.setText(GlobalSettings.getSavedPositionName());
                holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.teleport_pin, 0, 0, 0);
            }
        } else {
            // The saved position matches the presenter's location, so the header uses the same
            // text but a gray button background.
            showHeader(holder);
            holder.button.setText("传送");
            holder.button.setBackgroundResource(R.drawable.bg_stroke_circle_gray);
            holder.text.setText(GlobalSettings.getSavedPositionName());
            holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.teleport_pin, 0, 0, 0);
        }
    }

    public void showHeader(TeleportItemLayoutBinding holder) {
        holder.getRoot().setVisibility(View.VISIBLE);
        // Visibility is set before the enter animation starts, and setDuration replaces the
        // resource's duration with 350 ms.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_enter_anim);
        animation.setDuration(350);
        holder.getRoot().startAnimation(animation);
    }

    public void hideHeader(TeleportItemLayoutBinding holder) {

        // Uses the same 350 ms duration as showHeader, but with the exit animation.
        holder.getRoot().setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_exit_anim);
        animation.setDuration(350);
        holder.getRoot().startAnimation(animation);
    }

    /**
     * Switches to current-location mode. The header is hidden, the teleported flag is set and the
     * location is saved before the base size and count are copied in. After that the first page is
     * selected and listOne.setRefreshing() is called.
     */
    public void onLocateSuccess(final TeleportItemLayoutBinding holder, final SwitchPtrController switcher) {
        hideHeader(holder);

        LocationTracker.getInstance().setUseCurrentLocation(true);
        presenter.setTeleported(true);
        presenter.saveLocation();

        // The global coordinates and the singleton's location id both come from GlobalSettings'
        // saved position.
        AppConstants.setLocation(GlobalSettings.getSavedPositionLatitude(), GlobalSettings.getSavedPositionLongitude());
        CircleManager.getInstance().getLocation().setId(GlobalSettings.getSavedPositionId());

        // Jumps to the first page before setting listOne refreshing, so the refresh shows on the
        // visible list.
        switcher.getConfig().viewPager.setCurrentItem(0);
        switcher.getConfig().listOne.setRefreshing();
    }

    /**
     * Leaves current-location mode without saving a location. It sets setChangeNotified(true)
     * where onLocateSuccess sets the teleported flag, then runs the same first-page refresh.
     */
    public void onLocateCancel(final TeleportItemLayoutBinding holder, final SwitchPtrController switcher) {
        hideHeader(holder);

        LocationTracker.getInstance().setUseCurrentLocation(false);
        presenter.setChangeNotified(true);

        switcher.getConfig().viewPager.setCurrentItem(0);
        switcher.getConfig().listOne.setRefreshing();
    }
}
