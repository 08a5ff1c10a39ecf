/*
 * A lazily created singleton that runs the home tab's fragment stack in the child FragmentManager
 * of MainNavigator's main fragment. It mirrors that stack in fragmentStack for direct access to
 * the top fragment and its tag. Pushes hide the current top, add the new fragment to
 * R.id.tab_layout1 under its class name and add a back-stack entry; pops remove one entry from
 * both stacks. initHome must run first, since it sets fragmentManager and pullRefreshViews and
 * pushes a new TabHomeFragment as the root. It also holds the current place, which feeds the home
 * fragment's refresh config and location label.
 */
package com.telverex.ziyou.application.navigation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.BaseFragment;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.TabHomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class HomeNavigator {

    private List<SwitchPtrController> pullRefreshViews;
    private FragmentManager fragmentManager;
    /**
     * Package-private so that LocationTextUpdater can reach the fragment's location view.
     */
    TabHomeFragment homeFragment;

    /**
     * Only set and read through the accessors below.
     */
    private Topic placeInfo;

    public Topic getPlaceInfo() {
        return placeInfo;
    }

    public void setPlaceInfo(Topic placeInfo) {
        this.placeInfo = placeInfo;
        // The place is stored even before initHome, but the fragment is updated only once it
        // exists.
        if (homeFragment != null) {
            homeFragment.getRefreshLayout().getConfig().messageSource = placeInfo;
            String name;
            // A null place or an empty name shows the placeholder text "定位中…".
            if (placeInfo == null || TextUtils.isEmpty(placeInfo.getName())) {
                name = "定位中…";
            } else {
                name = placeInfo.getName();
            }
            // The label is set through a runnable on the main thread, whichever thread calls
            // setPlaceInfo.
            TaskExecutor.getInstance().runOnMainThread(new LocationTextUpdater(this, name));
        }
    }

    /**
     * Index 0 is the root and the last element is the visible fragment; pushes and pops change it
     * together with the FragmentManager back stack.
     */
    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();

    public TabHomeFragment getHomeFragment() {
        return homeFragment;
    }

    public SwitchPtrController getTopPullView() {
        int num = pullRefreshViews.size();
        if (num > 0) {
            return pullRefreshViews.get(num - 1);
        }
        return null;
    }

    public String getTopFragmentTag() {
        int num = fragmentStack.size();
        if (num > 0) {
            return fragmentStack.get(num - 1).getClassName();
        }
        return null;
    }

    public BaseFragment getTopFragment() {
        int num = fragmentStack.size();
        if (num > 0) {
            return fragmentStack.get(num - 1);
        }
        return null;
    }

    public void popPullView() {
        int num = pullRefreshViews.size();
        if (num > 0) {
            pullRefreshViews.remove(num - 1);
        }
    }

    public void addPullView(SwitchPtrController view) {
        pullRefreshViews.add(view);
    }

    // SINGLETON
    private static HomeNavigator instance;

    public static HomeNavigator getInstance() {
        if (instance == null) {
            instance = new HomeNavigator();
        }
        return instance;
    }

    // LIFE
    public void initHome() {
        if (homeFragment == null) {
            fragmentManager = MainNavigator.getInstance().getMainFragment().getChildFragmentManager();
            // Null until this point, so the pull-view methods must not run before initHome.
            pullRefreshViews = new ArrayList<SwitchPtrController>();

            homeFragment = new TabHomeFragment();
            pushFragment(homeFragment, 1);
        }
    }

    public void setTopFragmentVisible(int visibility){
        //以当前深度在进行判断
        if (fragmentStack.size() > 0){
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // 设置好自定义动画
            ft.setCustomAnimations(R.anim.main_fram_enter,0);

            // View.VISIBLE shows the top fragment; any other value hides it.
            if(visibility == View.VISIBLE)
                ft.show(fragmentStack.get(fragmentStack.size()-1));
            else
                ft.hide(fragmentStack.get(fragmentStack.size()-1));

            ft.commitAllowingStateLoss();
        }
    }

    public boolean popMainFragment(){
        // Pops only above the root while MainNavigator's top tag is MainFragment; that tag must
        // not be null. The true result tells the caller the back press was used.
        if (fragmentStack.size() > 1 && MainNavigator.getInstance().getTopFragmentTag().equals(MainFragment.class.getName())) {
            fragmentManager.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
            return true;
        }
        return false;
    }

    public void popToRoot() {
        // Leaves only the root; each pass shrinks the mirror at once, even though the back-stack
        // pop is applied later.
        while (fragmentStack.size() > 1) {
            fragmentManager.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    public void pushFragment(BaseFragment fragment) {
        pushFragment(fragment, 0);
    }

    public void pushFragment(BaseFragment fragment, int type) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // 设置好自定义动画
        if (type == 2) {
            ft.setCustomAnimations(0, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        }else if (type == 1 ){
            ft.setCustomAnimations(R.anim.main_fram_enter,0);
        } else {
            ft.setCustomAnimations(R.anim.main_enter, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        }
        int num = fragmentStack.size();
        if (num > 0) {
            ft.hide(fragmentStack.get(num - 1));
        }

        ft.add(R.id.tab_layout1, fragment, fragment.getClassName());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // Added right after the commit is queued, so the mirror already shows this fragment as
        // top.
        fragmentStack.add(fragment);
    }

    public <T extends BaseFragment> T findFragmentByTag(final String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Searches from the top down, so the newest fragment with that class name wins; a null
            // or empty tag gives null, and the cast is unchecked.
            for (int i = fragmentStack.size() - 1; i >= 0; i--) {
                BaseFragment fragment = fragmentStack.get(i);
                String className = fragment.getClassName();
                if (className.equals(tag)) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }
}
