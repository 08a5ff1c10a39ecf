/*
 * A lazily created singleton that runs the discover tab's fragment stack in the child
 * FragmentManager of MainNavigator's main fragment. It mirrors that stack in fragmentStack so the
 * top fragment and its tag can be read directly. Each push hides the current top, adds the new
 * fragment to R.id.tab_layout2 tagged with its class name, and adds a back-stack entry. Each pop
 * removes one entry from both stacks. initDiscover must run first, because it sets fragmentManager
 * and pullRefreshViews and pushes TabDiscoverFragment as the root. A separate list stacks
 * pull-to-refresh controllers.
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
import com.telverex.ziyou.view.fragment.TabDiscoverFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DiscoverNavigator {

    /**
     * Null until initDiscover, so addPullView, getTopPullView and popPullView need that call
     * first.
     */
    private List<SwitchPtrController> pullRefreshViews;
    private FragmentManager fragmentManager;
    private TabDiscoverFragment discoverFragment;

    private Topic placeInfo;

    /**
     * Kept in step with the FragmentManager back stack: index 0 is the root and the last element
     * is the visible fragment.
     */
    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();

    public TabDiscoverFragment getDiscoverFragment() {
        return discoverFragment;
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
            // getClassName is also the tag given to ft.add, so this matches what findFragmentByTag
            // compares.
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
    private static DiscoverNavigator instance;

    public static DiscoverNavigator getInstance() {
        if (instance == null) {
            instance = new DiscoverNavigator();
        }
        return instance;
    }

    // LIFE
    public void initDiscover() {
        if (discoverFragment == null) {
            fragmentManager = MainNavigator.getInstance().getMainFragment().getChildFragmentManager();
            pullRefreshViews = new ArrayList<SwitchPtrController>();

            discoverFragment = TabDiscoverFragment.getInstance();
            pushFragment(discoverFragment, 1);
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

            // Allows the commit even after the activity state was saved; the change may then be
            // lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    public boolean popMainFragment(){
        // Pops only above the root and only while MainNavigator's top tag is MainFragment; that
        // tag must not be null here. The true result tells the caller the back press was used.
        if (fragmentStack.size() > 1 && MainNavigator.getInstance().getTopFragmentTag().equals(MainFragment.class.getName())){
            fragmentManager.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
            return true;
        }
        return false;
    }

    public void popToRoot() {
        // Stops at one element, so the root fragment always stays; a stack of 3 needs two pops.
        while (fragmentStack.size() > 1) {
            fragmentManager.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    public void pushFragment(BaseFragment fragment) {
        pushFragment(fragment, 0);
    }

    /**
     * type 1 plays only the enter animation, type 2 plays all but the enter animation, and any
     * other value plays all four.
     */
    public void pushFragment(BaseFragment fragment, int type) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // 设置好自定义动画
        if (type == 2) {
            ft.setCustomAnimations(0, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        }else if (type == 1){
            ft.setCustomAnimations(R.anim.main_fram_enter,0);
        } else {
            ft.setCustomAnimations(R.anim.main_enter, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        }
        int num = fragmentStack.size();
        if (num > 0) {
            ft.hide(fragmentStack.get(num - 1));
        }

        ft.add(R.id.tab_layout2, fragment, fragment.getClassName());
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // The commit is applied later by the FragmentManager, but the mirror list grows at once,
        // so getTopFragment already returns this fragment.
        fragmentStack.add(fragment);
    }

    public <T extends BaseFragment> T findFragmentByTag(final String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Searching from the top down returns the most recent fragment with that class name; a
            // null or empty tag gives null. The cast is unchecked, so the caller's T must fit.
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
