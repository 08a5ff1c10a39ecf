/*
 * Runs the notification tab's fragment stack in the main fragment's child FragmentManager, adding
 * pages to container tab_layout3 with TabNotifyFragment as the root. fragmentStack mirrors the
 * back stack one for one, so every pop of the manager also drops the top stack element, and every
 * push hides the old top before adding the new page. Pops come from popToRoot, which keeps the
 * root, and popIfAtMain, which acts only while MainNavigator has MainFragment on top.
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
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class NotifyTabNavigator {
    private static NotifyTabNavigator instance;
    /**
     * Created on first call and then shared; init is still needed before anything touches the
     * manager or tabItems.
     */
    public static NotifyTabNavigator getInstance() {
        if (instance == null) instance = new NotifyTabNavigator();
        return instance;
    }

    private Stack<BaseFragment> fragmentStack;
    private FragmentManager fragmentManager;
    private TabNotifyFragment notifyFragment;
    private List<SwitchPtrController> tabItems;

    public NotifyTabNavigator() {
        fragmentStack = new Stack<BaseFragment>();
    }

    public TabNotifyFragment getNotifyFragment() {
        return notifyFragment;
    }

    public SwitchPtrController getLastTabItem() {
        // tabItems is null before init and is used as a stack; this returns the latest item, or
        // null when none was added.
        if (tabItems.size() > 0){
            return tabItems.get(tabItems.size() - 1);
        } else {
            return null;
        }
    }

    public void removeLastTabItem(){
        if (tabItems.size() > 0) {
            tabItems.remove(tabItems.size() - 1);
        }
    }

    public String getTopFragmentTag() {
        String fragmentTag = null;
        if(fragmentStack.size() > 0){
            // Tags are the class names set when the fragments were added.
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

    public void addTabItem(SwitchPtrController switchPtrController){
        tabItems.add(switchPtrController);
    }

    /**
     * notifyFragment serves as the initialised flag, so repeat calls do nothing. The main
     * fragment must exist before this runs. The root uses anim 1, with an enter animation and no
     * exit.
     */
    public void init(){
        if (notifyFragment == null) {
            fragmentManager = MainNavigator.getInstance().getMainFragment().getChildFragmentManager();
            tabItems = new ArrayList<>();
            notifyFragment = new TabNotifyFragment();
            pushFragmentWithAnim(notifyFragment, 1);
        }
    }

    public void setTopFragmentVisible(int visible) {
        if(fragmentStack.size() > 0){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Showing uses the root's enter animation, and hiding has none.
            transaction.setCustomAnimations(R.anim.main_fram_enter, 0);
            // Any value other than View.VISIBLE hides the top fragment.
            if (visible == View.VISIBLE) {
                transaction.show(fragmentStack.get(fragmentStack.size() - 1));
            } else {
                transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void popToRoot(){
        // Loops while more than the root remains; e.g. size 3 makes two pops and ends at 1, and
        // size 1 does nothing.
        while (fragmentStack.size() > 1) {
            fragmentManager.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    public boolean popIfAtMain(){
        boolean success = false;
        // Returns false and changes nothing when only the root is left or the main navigator shows
        // something other than MainFragment.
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
        // Anim 2 skips the enter animation but keeps exit and pop animations; anim 1 sets only an
        // enter animation.
        if(anim == 2){
            transaction.setCustomAnimations(0, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        } else if (anim == 1){
            transaction.setCustomAnimations(R.anim.main_fram_enter, 0);
        } else {
            transaction.setCustomAnimations(R.anim.main_enter, R.anim.main_out, R.anim.main_pop_enter, R.anim.main_pop_out);
        }

        // Hide the old top so only the pushed fragment is visible; the first push has nothing to
        // hide.
        if (fragmentStack.size() > 0) {
            transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
        }
        transaction.add(R.id.tab_layout3, fragment, fragment.getClassName());
        // One unnamed entry per push, which popToRoot counts on.
        transaction.addToBackStack(null);
        // A push made after state is saved still goes through, but it is not kept in that saved
        // state.
        transaction.commitAllowingStateLoss();
        // The stack changes at once while the commit runs later, so getTopFragment sees the new
        // page before it is shown.
        fragmentStack.add(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseFragment> T findFragmentByTag(String tag) {
        if(!TextUtils.isEmpty(tag)){
            // Walks from the top down, so the latest fragment with that class name is returned; a
            // null or empty tag gives null.
            for (int i = fragmentStack.size() - 1; i >= 0; --i) {
                // Unchecked cast to the caller's T; a wrong type fails with ClassCastException at
                // the caller.
                T t = (T) fragmentStack.get(i);
                if (t.getClassName().equals(tag)) {
                    return t;
                }
            }
        }
        return null;
    }
}
