/*
 * Builds the about screen once, in the constructor, from an inflated layout with a title bar added
 * on top. Its four text entries and the back icon each get a listener object that is given this
 * fragment. onCreateView returns that same prebuilt view every time, first detaching it from any
 * old parent.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;

public class AboutZiyouFragment extends BaseFragment {
 private LinearLayout rootLayout;
 private TextView aboutUsView, contactUsView, appraiseView, protocolView;

 Context context;

 public AboutZiyouFragment() {
  setClassName(AboutZiyouFragment.class.getName());
  context = AppEngine.getAppContext();
  this.initViews();
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
  // A view can have only one parent, so the cached layout must leave the container it was last
  // attached to before Android may add it again.
  if (rootLayout.getParent() != null) {
   ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
  }
  return rootLayout;
 }

 private void initViews() {
  this.rootLayout = (LinearLayout)View.inflate(context, R.layout.about_ziyou_layout, null);
  this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

  TitleBar titleBar = new TitleBar(context);
  // Index 0 puts the title bar before the rows of the inflated layout.
  this.rootLayout.addView(titleBar, 0);
  ImageView itemLeft  = titleBar.addItem(1, R.drawable.title_left_back);
  TextView itemCenter = titleBar.addItem(2, (String) null);
  itemLeft.setOnClickListener(new AboutZiyouBackClickListener(this));
  // Only right padding is added, 15 dp converted to pixels, e.g. 45 px at density 3.
  itemLeft.setPadding(0, 0, ViewUtils.dpToPx(context, 15.0F), 0);

  itemCenter.setText("关于字由");

  aboutUsView = (TextView)this.rootLayout.findViewById(R.id.about_us);
  contactUsView=(TextView)this.rootLayout.findViewById(R.id.contact_us);
  appraiseView = (TextView)this.rootLayout.findViewById(R.id.appraise_ziyou);
  protocolView = (TextView)this.rootLayout.findViewById(R.id.protocol);
  TextView code    = (TextView) this.rootLayout.findViewById(R.id.vCode);
  // The version name comes from SettingsStore at construction, e.g. a name of 2.1 shows as Version
  // 2.1.
  code.setText("Version " + SettingsStore.getInstance().getVersionName());

  aboutUsView.setOnClickListener(new AboutUsClickListener(this));
  contactUsView.setOnClickListener(new ContactUsClickListener(this));
  appraiseView.setOnClickListener(new  MarketClickListener(this));
  protocolView.setOnClickListener(new ProtocolClickListener(this));
 }
}
