/*
 * Keeps the app's single top-level navigator: a stack of fragments shown in the main activity's
 * root container, plus routing of tab-level requests to the per-tab navigators. attachActivity
 * must run first, since it sets the content view and the FragmentManager that every transaction
 * method uses. addFragment hides the current top and adds the new fragment, and popFragment
 * removes the top and shows the one below, while fragmentStack mirrors that order. The tab methods
 * read the checked button of the radio group and forward to HomeNavigator, DiscoverNavigator,
 * NotifyTabNavigator or MeTabNavigator, so they do nothing until setRadioGroup has been called.
 */
package com.telverex.ziyou.application.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.view.basewidget.FlowRadioGroup;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.BaseFragment;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.TabDiscoverFragment;
import com.telverex.ziyou.view.fragment.TabHomeFragment;
import com.telverex.ziyou.view.fragment.TabMeFragment;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

import java.util.Stack;

public class MainNavigator {

    /**
     * Top of the stack is the last element, and each push and remove is matched by a transaction
     * on the same fragment, so the order here is the visible order.
     */
    protected Stack<BaseFragment> fragmentStack = new Stack<>();
    private MainActivity activity;
    private FragmentManager fragmentManager;
    private FlowRadioGroup radioGroup;
    private TextView unreadBadge;
    private MainFragment mainFragment;
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static MainNavigator sInstance;
    /**
     * Zero means not measured yet; getStatusBarHeight fills it in on demand.
     */
    private int statusBarHeight;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Needs setUnreadBadge first. Counts of 0 or less hide the badge, 1 to 99 show the number, and
     * 100 or more show "..."; for example 150 displays "..." but 150 is still stored.
     */
    public void setUnreadCount(int count) {
        if (count <= 0) {
           unreadBadge.setVisibility(View.GONE);
            count = 0;
        } else {
            if (count < 100) {
                unreadBadge.setText(Integer.toString(count));
            } else {
                unreadBadge.setText("...");
            }
            unreadBadge.setVisibility(View.VISIBLE);
        }

        // Stores the value after clamping, so a negative count is saved as 0.
        SettingsStore.getInstance().setNotifyCount(count);
    }

    public MainActivity getActivity() {
        return activity;
    }

    public int getStackSize() {
        return fragmentStack.size();
    }

    public int getScreenWidth() {
        return AppEngine.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return AppEngine.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen height minus the status bar; for example, 1920 minus a 72 px bar gives 1848.
     */
    public int getContentHeight() {
        return getScreenHeight() - getStatusBarHeight();
    }

    /**
     * Reads the top of the window's visible frame. A result of 0 is not cached, so a call made
     * before layout is measured again on the next call.
     */
    public int getStatusBarHeight() {
        if (statusBarHeight <= 0) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
        }
        return statusBarHeight;
    }


    /**
     * Must be called before any fragment or keyboard method, because those use activity and
     * fragmentManager. The inflated main_layout is forced to fill the window.
     */
    final public void attachActivity(MainActivity activity) {
        this.activity = activity;
        View rootView = View.inflate(this.activity, R.layout.main_layout,null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(rootView);
        fragmentManager = this.activity.getSupportFragmentManager();
    }

    public static MainNavigator getInstance() {
        if (sInstance == null)
            sInstance = new MainNavigator();
        return sInstance;
    }


    /**
     * Searches from the top down, so the most recently added fragment with that class name wins. A
     * null or empty tag returns null. The cast is unchecked, so a wrong T fails only where the
     * caller uses the result.
     */
    public <T extends BaseFragment> T findFragmentByTag(String tag) {
        if(!TextUtils.isEmpty(tag)){
            int i = fragmentStack.size() - 1;
            for (; i >= 0; i--) {
                BaseFragment fragment = fragmentStack.get(i);
                if (fragment.getClassName().equals(tag)) {
                    return (T)fragment;
                }
            }
        }
        return null;
    }

    public String getTopFragmentTag() {
        // Null while no fragment is stacked yet (e.g. during registration), as in HomeNavigator.
        if (fragmentStack.isEmpty()) return null;
        // The size check above is what lets popFragment and callers get null instead of an index
        // error when the stack is empty.
        return fragmentStack.get(fragmentStack.size() - 1 ).getClassName();
    }
    /**
     * Precondition: the stack must not be empty, otherwise get(-1) throws
     * ArrayIndexOutOfBoundsException.
     */
    public BaseFragment getTopFragment() {
        return fragmentStack.get(fragmentStack.size() - 1 );
    }

    /**
     * Returns null when no radio group is set or the checked id is not one of the four toolbar
     * buttons.
     */
    public String getCheckedTabTag() {
        String tag = null;
        if (radioGroup != null) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.toolbar_home:
                    tag = HomeNavigator.getInstance().getTopFragmentTag();
                    break;
                case R.id.toolbar_discover:
                    tag = DiscoverNavigator.getInstance().getTopFragmentTag();
                    break;
                case R.id.toolbar_notify:
                    tag = NotifyTabNavigator.getInstance().getTopFragmentTag();
                    break;
                case R.id.toolbar_me:
                    tag = MeTabNavigator.getInstance().getTopFragmentTag();
                    break;
                default:
                    break;
            }
        }
        return tag;
    }

    /**
     * Same routing as getCheckedTabTag, but returns the checked tab's top fragment or null.
     */
    public BaseFragment getCheckedTabFragment() {
        BaseFragment fragment = null;
        if (radioGroup != null) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.toolbar_home:
                    fragment = HomeNavigator.getInstance().getTopFragment();
                    break;
                case R.id.toolbar_discover:
                    fragment = DiscoverNavigator.getInstance().getTopFragment();
                    break;
                case R.id.toolbar_notify:
                    fragment = NotifyTabNavigator.getInstance().getTopFragment();
                    break;
                case R.id.toolbar_me:
                    fragment = MeTabNavigator.getInstance().getTopFragment();
                    break;
                default:
                    break;
            }
        }

        return fragment;
    }

    /**
     * count is an index from the bottom of the stack, and the stack must hold at least count + 1
     * fragments; with 3 fragments, 0 to 2 are valid. Unlike popFragment, no other fragment is
     * shown afterwards.
     */
    public void removeFragmentAt(int count) {
        this.hideKeyboard();
        if(fragmentStack.size() < count + 1) {
            throw new IllegalArgumentException("count bigger than windows size");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragmentStack.remove(count));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Home and discover keep pull views, while notify and me keep tab items, so the getter differs
     * per tab; null when nothing matches.
     */
    public SwitchPtrController getCheckedTabSwitchPtr() {
        SwitchPtrController switchPtrController = null;
        if (radioGroup != null) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.toolbar_home:
                    switchPtrController = HomeNavigator.getInstance().getTopPullView();
                    break;
                case R.id.toolbar_discover:
                    switchPtrController = DiscoverNavigator.getInstance().getTopPullView();
                    break;
                case R.id.toolbar_notify:
                    switchPtrController = NotifyTabNavigator.getInstance().getLastTabItem();
                    break;
                case R.id.toolbar_me:
                    switchPtrController = MeTabNavigator.getInstance().getLastTabItem();
                    break;
                default:
                    break;
            }
        }
        return switchPtrController;
    }

    /**
     * Drops the latest controller of the checked tab, the counterpart of setCheckedTabSwitchPtr,
     * which pushes one.
     */
    public void refreshCheckedTab() {
        if (radioGroup != null) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.toolbar_home:
                    HomeNavigator.getInstance().popPullView();
                    break;
                case R.id.toolbar_discover:
                    DiscoverNavigator.getInstance().popPullView();
                    break;
                case R.id.toolbar_notify:
                    NotifyTabNavigator.getInstance().removeLastTabItem();
                    break;
                case R.id.toolbar_me:
                    MeTabNavigator.getInstance().removeLastTabItem();
                    break;
                default:
                    break;
            }
        }
    }

    public void setCheckedTabSwitchPtr(SwitchPtrController switchPtr) {
        if (radioGroup != null) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.toolbar_home:
                    HomeNavigator.getInstance().addPullView(switchPtr);
                    break;
                case R.id.toolbar_discover:
                    DiscoverNavigator.getInstance().addPullView(switchPtr);
                    break;
                case R.id.toolbar_notify:
                    NotifyTabNavigator.getInstance().addTabItem(switchPtr);
                    break;
                case R.id.toolbar_me:
                    MeTabNavigator.getInstance().addTabItem(switchPtr);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Uses animation mode 0, the full enter, exit and pop set.
     */
    public void addFragment(BaseFragment fragment) {
        addFragment(fragment, 0);
    }
    /**
     * Ignored while AppConstants.swiping is set. Mode 2 adds no enter animation but keeps exit and
     * pop animations, mode 1 animates only the enter, and any other value uses all four.
     */
    public void addFragment(BaseFragment fragment, int method) {
        if (AppConstants.swiping) return;
        hideKeyboard();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (method == 2)
            transaction.setCustomAnimations(0, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        else if (method == 1) {
            transaction.setCustomAnimations(R.anim.main_fram_enter, 0);
        } else {
            transaction.setCustomAnimations(R.anim.main_enter, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        }

        // Hides the current top first, so only the new fragment stays visible in main_RootView.
        if (fragmentStack.size() > 0)
            transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
        // Uses the class name as the tag, the same key that findFragmentByTag and
        // getTopFragmentTag compare.
        transaction.add(R.id.main_RootView, fragment, fragment.getClassName());

        transaction.commitAllowingStateLoss();
        // commitAllowingStateLoss only schedules the transaction, so the stack already holds the
        // fragment before the manager has run it.
        fragmentStack.add(fragment);
    }

    /**
     * Routes the push to the checked tab's navigator; nothing happens while swiping or before a
     * radio group is set.
     */
    public void addToCheckedTab(BaseFragment fragment) {
        if (AppConstants.swiping) return;
        hideKeyboard();
        if(radioGroup != null) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.toolbar_home:
                    HomeNavigator.getInstance().pushFragment(fragment);
                    break;
                case R.id.toolbar_discover:
                    DiscoverNavigator.getInstance().pushFragment(fragment);
                    break;
                case R.id.toolbar_notify:
                    NotifyTabNavigator.getInstance().pushFragment(fragment);
                    break;
                case R.id.toolbar_me:
                    MeTabNavigator.getInstance().pushFragment(fragment);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Refreshes tab counts first. Returns false when the stack is empty or its top is
     * MainFragment, so the root screen is never removed; otherwise it removes the top, shows the
     * new top and returns true.
     */
    public boolean popFragment() {
        hideKeyboard();
        refreshTabs();

        // The size check runs first, so getTopFragmentTag cannot return null here.
        if (fragmentStack.size() > 0 && !getTopFragmentTag().equals(MainFragment.class.getName())) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations( R.anim.main_pop_enter, R.anim.main_pop_out);
            transaction.remove(fragmentStack.remove(fragmentStack.size() - 1));

            if (fragmentStack.size() > 0) {
                transaction.show(fragmentStack.get(fragmentStack.size() - 1));
            }
            transaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }


    /**
     * Each tab navigator may return no fragment if that tab was never built, and each null is
     * skipped.
     */
    public void refreshTabs() {
        TabHomeFragment homeFragment = HomeNavigator.getInstance().getHomeFragment();
        if (homeFragment != null)
            homeFragment.updateCount();

        TabDiscoverFragment discoverFragment = DiscoverNavigator.getInstance().getDiscoverFragment();
        if (discoverFragment != null)
            discoverFragment.refreshTitleCount();

        TabNotifyFragment notifyFragment = NotifyTabNavigator.getInstance().getNotifyFragment();
        if (notifyFragment != null)
            notifyFragment.refreshCount();

        TabMeFragment meFragment = MeTabNavigator.getInstance().getMeFragment();
        if (meFragment != null)
            meFragment.refreshTitleCount();
    }

    /**
     * Closes the soft keyboard through the focused view's window token, and does nothing when no
     * view has focus. Needs an attached activity.
     */
    public void hideKeyboard() {
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) AppEngine.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboard(EditText et) {
        ((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(et, 0);
    }

    public void popToRoot() {
        // The fragments here are added without a back stack, so they are removed, not popped.
        if (fragmentStack.size() <= 1) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (fragmentStack.size() > 1) {
            transaction.remove(fragmentStack.remove(fragmentStack.size() - 1));
        }
        transaction.show(fragmentStack.get(0));
        transaction.commitAllowingStateLoss();
    }


    public FlowRadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Until this is set, every checked-tab method returns null or does nothing.
     */
    public void setRadioGroup(FlowRadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void setUnreadBadge(TextView unreadBadge) {
        this.unreadBadge = unreadBadge;
    }

    public void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public MainFragment getMainFragment() {
        return mainFragment;
    }
}
