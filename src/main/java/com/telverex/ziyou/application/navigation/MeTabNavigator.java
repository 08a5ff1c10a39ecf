/*
 * Keeps the Me tab's fragment stack inside the main fragment's child FragmentManager, in container
 * tab_layout4. fragmentStack mirrors the manager's back stack: each push adds one unnamed
 * back-stack entry and one stack element, and each pop removes one of each, so the two must change
 * together. init must run first, after MainNavigator has its main fragment, because it sets the
 * manager, creates tabItems and pushes TabMeFragment as the root.
 */
package com.telverex.ziyou.application.navigation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.BaseFragment;
import com.telverex.ziyou.view.fragment.MainFragment;
import com.telverex.ziyou.view.fragment.TabMeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MeTabNavigator {
    private static MeTabNavigator instance;
    public static MeTabNavigator getInstance() {
        if (instance == null) instance = new MeTabNavigator();
        return instance;
    }

    private Stack<BaseFragment> fragmentStack;
    private FragmentManager fragmentManager;
    private TabMeFragment meFragment;
    /**
     * Null until init runs, so the tab item methods need init first.
     */
    private List<SwitchPtrController> tabItems;

    public MeTabNavigator() {
        fragmentStack = new Stack<BaseFragment>();
    }

    public TabMeFragment getMeFragment() {
        return meFragment;
    }

    public SwitchPtrController getLastTabItem() {
        if(tabItems.size() > 0){
            return tabItems.get(tabItems.size() - 1);
        } else {
            return null;
        }
    }

    public String getTopFragmentTag() {
        String fragmentTag = null;
        if(fragmentStack.size() > 0){
            // The tag is the class name passed when the fragment was added, so it matches what
            // findFragmentByTag compares.
            fragmentTag = fragmentStack.get(fragmentStack.size() - 1).getClassName();
        }
        return fragmentTag;
    }

    public BaseFragment getTopFragment() {
        BaseFragment fragment = null;
        if(fragmentStack.size() > 0){
            fragment = fragmentStack.get(fragmentStack.size() - 1);
        }
        return fragment;
    }

    public void removeLastTabItem(){
        if (tabItems.size() > 0) {
            tabItems.remove(tabItems.size() - 1);
        }
    }

    public void addTabItem(SwitchPtrController switchPtrController){
        tabItems.add(switchPtrController);
    }

    public void init(){
        // meFragment doubles as the initialised flag, so later calls do nothing.
        if (meFragment == null) {
            fragmentManager = MainNavigator.getInstance().getMainFragment().getChildFragmentManager();
            tabItems = new ArrayList<>();
            meFragment = new TabMeFragment();
            pushFragmentWithAnim(meFragment, 1);
        }
    }

    public void setTopFragmentVisible(int visible) {
        if(fragmentStack.size() > 0){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.main_fram_enter, 0);
            // Any value other than View.VISIBLE hides, so GONE and INVISIBLE act the same.
            if (visible == View.VISIBLE) {
                transaction.show(fragmentStack.get(fragmentStack.size() - 1));
            } else {
                transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void popToRoot() {
        // Stops at one so the root stays; e.g. a stack of 4 makes three pops and ends at size 1.
        while (fragmentStack.size() > 1) {
            fragmentManager.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    public boolean popIfAtMain(){
        boolean success = false;
        // Pops only when a page sits above the root and the main navigator has MainFragment on
        // top, and returns whether it popped.
        if (fragmentStack.size() > 1
                && MainNavigator.getInstance().getTopFragmentTag().equals(MainFragment.class.getName())) {
            fragmentManager.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
            success = true;
        }
        return success;
    }

    public void pushFragment(BaseFragment fragment) {
        pushFragmentWithAnim(fragment, 0);
    }

    // anim 1 and 2 select lighter animation sets; any other value uses the full push animations
    public void pushFragmentWithAnim(BaseFragment fragment, int anim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 2 gives no enter animation but normal exit and pop animations; 1 gives an enter
        // animation only, as used for the root.
        if(anim == 2){
            transaction.setCustomAnimations(0, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        } else if (anim == 1){
            transaction.setCustomAnimations(R.anim.main_fram_enter, 0);
        } else {
            transaction.setCustomAnimations(R.anim.main_enter, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        }

        if (fragmentStack.size() > 0) {
            // Hide the current top so only the new fragment shows; the first push has nothing to
            // hide.
            transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
        }
        transaction.add(R.id.tab_layout4, fragment, fragment.getClassName());
        // One unnamed entry per push, which popToRoot and popIfAtMain count on when they drop one
        // stack element per pop.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // The stack changes at once while the commit runs later, so getTopFragment sees the push
        // before it is on screen.
        fragmentStack.add(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseFragment> T findFragmentByTag(String tag) {
        if(!TextUtils.isEmpty(tag)){
            // Searches from the top, so the most recently pushed fragment with that class name
            // wins; a null or empty tag gives null.
            for (int i = fragmentStack.size() - 1; i >= 0; --i) {
                // The cast is unchecked; a wrong T fails with ClassCastException where the caller
                // uses the result.
                T t = (T) fragmentStack.get(i);
                if (t.getClassName().equals(tag)) {
                    return t;
                }
            }
        }
        return null;
    }
}
