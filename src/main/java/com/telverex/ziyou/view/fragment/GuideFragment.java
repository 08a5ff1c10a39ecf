/*
 * Builds a first-run guide once, in the constructor. A full-screen FrameLayout holds a ViewPager
 * with four pages: two image pages, a demo voting page and a closing enter page. A small page
 * indicator is laid over its bottom edge. The page-change listener and the indicator are both
 * constructed with this fragment, and the voting page is filled with sample posts whose buttons
 * use VoteClickListener.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telverex.ziyou.R;
import com.telverex.ziyou.ui.actions.VoteClickListener;
import com.telverex.ziyou.adapter.MyPagerAdapter;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.databinding.GuideItem1Binding;
import com.telverex.ziyou.databinding.GuideItem2Binding;
import com.telverex.ziyou.databinding.GuideItem3Binding;
import com.telverex.ziyou.databinding.GuideItemEnterBinding;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.BitmapUtils;
import com.telverex.ziyou.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment {
 private ViewGroup       rootLayout;
 GuideItem3Binding item3Binding;
 View    indicator;
 /**
  * Initialised at its declaration, so it is ready before the constructor calls initRootLayout;
  * every view here is created with it.
  */
 Context    context = AppEngine.getAppContext();
 /**
  * Package-private, starting at page 0 with both pending flags set; this class itself only
  * initialises them.
  */
 int      currentPage = 0;
 boolean     voteDemoPending= true;
 boolean     enterPagePending= true;

 public GuideFragment() {
  setClassName(GuideFragment.class.getName());
  this.initRootLayout();
 }

 @Override
 public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle saveInstance) {

  // The root is built once per instance, so it is detached from any earlier parent before being
  // returned again.
  if (this.rootLayout.getParent() != null) {
   ((ViewGroup)this.rootLayout.getParent()).removeView(this.rootLayout);
  }
  return this.rootLayout;
 }

 /**
  * 初始化视图
  */
 private void initRootLayout() {

  // init layout params
  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  this.rootLayout = new FrameLayout(this.context); 
  this.rootLayout.setLayoutParams(params);

  // The pager goes in at index 0 and the indicator is added afterwards, so the indicator is drawn
  // over the pages.
  this.rootLayout.addView(createPager(), 0, params);
  this.addIndicator();
 }

 private ViewPager createPager() {
  ViewPager pager = new ViewPager(this.context);
  // OVER_SCROLL_NEVER removes the edge glow at the first and last page.
  pager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);

  List<View>        views = new ArrayList<View>();
  this.addAllPages(views);
  // Adapter order is the order pages were added: page one, page two, the voting page, then the
  // enter page.
  pager.setAdapter(new MyPagerAdapter(views));
  pager.setOnPageChangeListener(new GuidePageChangeListener(this));

  return pager;
 }

 private void addIndicator() {
  int     gColor = Color.parseColor("#d2d2d2");
  int[]    colors = new int[4];
  colors[0] = Color.parseColor("#71c3f2"); 
  colors[1] = Color.parseColor("#f64747");
  colors[2] = Color.parseColor("#7fbc41");
  colors[3] = Color.parseColor("#ff6c00");

  // Four colours are passed, as many as the guide has pages, plus a grey colour.
  this.indicator = new GuideIndicatorView(this, this.context, colors, gColor);
  // A 52 x 8 dp strip centred at the bottom, 30 dp above the edge. At density 2 that is 104 x 16
  // px, 60 px up.
  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
  ViewUtils.dpToPx(this.context, 52),
  ViewUtils.dpToPx(this.context, 8));
  params.gravity = Gravity.BOTTOM | Gravity.CENTER;
  params.bottomMargin = ViewUtils.dpToPx(this.context, 30);
  rootLayout.addView(indicator, params);
 }

 private void addAllPages(List<View> views) {
  BitmapFactory.Options options = new BitmapFactory.Options();
  // One RGB_565 options object is shared by all page images; it drops alpha and uses two bytes per
  // pixel.
  options.inPreferredConfig = Bitmap.Config.RGB_565;
  this.addPageOne(views, options);
  this.addPageTwo(views, options);
  this.addPageThree(views, options);
  this.addEnterPage(views, options);

  // A single params object is applied to every page after all are built, so each fills the pager.
  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.MATCH_PARENT);
  for (View item: views) {
   item.setLayoutParams(params);
  }
 }

 private void addPageOne(List<View> views, BitmapFactory.Options options) {
  GuideItem1Binding item1Binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.guide_item1, null, false);
  item1Binding.img1.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item1_img1, options));
  item1Binding.img2.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item1_img2, options));
  item1Binding.img3.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item1_img3, options));

  views.add(item1Binding.getRoot());
 }

 private void addPageTwo(List<View> views, BitmapFactory.Options options) {
  GuideItem2Binding item2Binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.guide_item2, null, false);
  item2Binding.img1.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item2_img1, options));
  item2Binding.img2.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item2_img2, options));
  item2Binding.img3.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item2_img3, options));

  views.add(item2Binding.getRoot());
 }

 private void addPageThree(List<View> views, BitmapFactory.Options options) {
  // Unlike the other page bindings, this one is kept in a field, so the voting page stays
  // reachable after construction.
  item3Binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.guide_item3, null, false);
  item3Binding.image.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item3_img1, options));
  item3Binding.firstLayout.setBackgroundDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item3_img2, options));
  item3Binding.secondLayout.setBackgroundDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item3_img3, options));
  item3Binding.thirdLayout.setBackgroundDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item3_img4, options));

  // One factory instance serves all three count views.
  GuideViewFactory factory = new GuideViewFactory(this);

  item3Binding.countSecond.setFactory(factory);
  item3Binding.countThird.setFactory(factory);
  item3Binding.countFirst.setFactory(factory);

  // Sample data for the voting page. All three buildings share one owner topic, the counts are
  // -3, 28 and 55, and only first gets voteStatus 1.
  Topic topic = new Topic();
  topic.setAllowVote(1);
  Post second = new Post();
  second.setIsTop(1);
  second.setTopic(topic);
  second.setVoteCount(-3);
  Post third = new Post();
  third.setIsTop(1);
  third.setTopic(topic);
  third.setVoteCount(28);
  Post first = new Post();
  first.setIsTop(1);
  first.setTopic(topic);
  first.setVoteCount(55);
  first.setVoteStatus(1);

  item3Binding.setSecond(second);
  item3Binding.setThird(third);
  item3Binding.setFirst(first);
  
  // Each up/down pair passes +1 or -1 with the post and count view of the same slot.
  item3Binding.upVoteSecond.setOnClickListener(new VoteClickListener(second, item3Binding.countSecond, VoteClickListener.VOTE_UP));
  item3Binding.downVoteSecond.setOnClickListener(new VoteClickListener(second, item3Binding.countSecond, VoteClickListener.VOTE_DOWN));
  item3Binding.upVoteThird.setOnClickListener(new VoteClickListener(third, item3Binding.countThird, VoteClickListener.VOTE_UP));
  item3Binding.downVoteThird.setOnClickListener(new VoteClickListener(third, item3Binding.countThird, VoteClickListener.VOTE_DOWN));
  item3Binding.upVoteFirst.setOnClickListener(new VoteClickListener(first, item3Binding.countFirst, VoteClickListener.VOTE_UP));
  item3Binding.downVoteFirst.setOnClickListener(new VoteClickListener(first, item3Binding.countFirst, VoteClickListener.VOTE_DOWN));

  views.add(item3Binding.getRoot());
 }

 private void addEnterPage(List<View> views, BitmapFactory.Options options) {
  GuideItemEnterBinding enterBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.guide_item_enter, null, false);
  // The button and agreement texts are set in code rather than taken from string resources.
  enterBinding.enterButton.setText("允许");
  enterBinding.protocolText.setText("进入即代表同意字由用户协议");
  enterBinding.firstImage.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item_enter_img1, options));
  enterBinding.secondImage.setImageDrawable(BitmapUtils.loadResourceDrawable(R.drawable.guide_item_enter_img2, options));
  enterBinding.protocolText.setOnClickListener(new GuideAgreementClickListener(this));
  // The enter listener also receives the enter page binding, which gives it access to that page's
  // views.
  enterBinding.enterButton.setOnClickListener(new GuideEnterClickListener(this, enterBinding));

  views.add(enterBinding.getRoot());
 }
}
