/*
 * Builds the main screen around a toolbar radio group and hands that toolbar and its unread badge
 * to MainNavigator. The constructor registers the fragment with MainNavigator. onCreateView
 * creates the view on demand, and createView wires the check and click listeners before selecting
 * the first tab. Once the enter transition ends, a notify task is posted to run 400 ms later.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.ui.actions.ToolbarCheckListener;
import com.telverex.ziyou.ui.actions.ToolbarClickListener;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.view.basewidget.FlowRadioGroup;

public class MainFragment extends BaseFragment {
  private FlowRadioGroup toolbarGroup;
  private ViewGroup rootView;

  private Context context;

  public MainFragment() {
    setClassName(MainFragment.class.getName());
    context = AppEngine.getAppContext();
    MainNavigator.getInstance().setMainFragment(this);
  }

  @Override
  protected void onSecondaryAnimationEnd() {
    // enterTransition comes from BaseFragment; clearing it makes the delayed task run once per
    // enter transition.
    if (enterTransition) {
      TaskExecutor.getInstance().runOnMainThreadDelayed(new MainNotifyTask(this), 400);
      enterTransition = false;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is reused only when rootView exists and is attached somewhere; in every other case,
    // either the first call with a null rootView or an existing view with no parent, createView
    // builds a new one.
    if (rootView != null && rootView.getParent() != null)
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    else
      createView();

    return rootView;
  }

  private void createView() {
    rootView = (ViewGroup) View.inflate(context, R.layout.main_fragment_layout, null);
    rootView.setBackgroundColor(0xFFFFFFFF);
    rootView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    toolbarGroup = (FlowRadioGroup) rootView.findViewById(R.id.toolbar_group);
    TextView badge = (TextView) toolbarGroup.findViewById(R.id.toolbar_notify_count);
    // The badge is handed over before setUnreadCount, which passes on the count stored in
    // SettingsStore.
    MainNavigator.getInstance().setRadioGroup(toolbarGroup);
    MainNavigator.getInstance().setUnreadBadge(badge);
    int notifyCount = SettingsStore.getInstance().getNotifyCount();
    MainNavigator.getInstance().setUnreadCount(notifyCount);
    // Both listeners are attached before performClick on button 0, so selecting the first tab goes
    // through them.
    toolbarGroup.setOnCheckedChangeListener(new ToolbarCheckListener());
    ToolbarClickListener toolbarListener = new ToolbarClickListener(toolbarGroup);
    toolbarGroup.getButton(0).setOnClickListener(toolbarListener);
    toolbarGroup.getButton(1).setOnClickListener(toolbarListener);
    toolbarGroup.getButton(2).setOnClickListener(toolbarListener);
    toolbarGroup.getButton(3).setOnClickListener(toolbarListener);
    toolbarGroup.getButton(0).performClick();

    // The publish image shares the toolbar click listener and also gets its own touch listener.
    ImageView plusBtn = (ImageView) toolbarGroup.findViewById(R.id.toolbar_publish);
    plusBtn.setOnClickListener(toolbarListener);
    plusBtn.setOnTouchListener(new MainImageTouchListener(this, plusBtn));
  }
}
