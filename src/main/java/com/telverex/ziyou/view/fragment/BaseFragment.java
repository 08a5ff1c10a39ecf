/*
 * Gives every fragment of the app a class-name tag and routes its transition animations through
 * one reusable listener. That listener calls the subclass hooks when an exit (primary) or enter
 * (secondary) animation starts and ends. On a pop-out exit it also does shared work keyed on the
 * tag: it refreshes the checked tab for three fragment types and destroys the newest map view for
 * four map-related types. Subclasses call setClassName in their constructor so these checks can
 * match them.
 */
package com.telverex.ziyou.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.amap.api.maps2d.MapView;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;

public abstract class BaseFragment extends Fragment {

 private String                     className = "";
 protected Bundle                   savedInstanceState;
 protected boolean                  enterTransition = true;
 private FragmentAnimationListener  animationListener;

 /**
  * Fragment若要自行处理返回键, 则重载此方法并返回true
  */
 public boolean onBackPressed() {
  return false;
 }

 public String getClassName() {
  return this.className;
 }
 public void setClassName(String name) {
  this.className = name;
 }

 @Override
 public void onSaveInstanceState(Bundle outState) {
  super.onSaveInstanceState(outState);
  // Keeps the most recent saved bundle so subclasses can read it through the protected field.
  this.savedInstanceState = outState;
 }

 @Override
 public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

  AnimationSet set = null;
  // With no animation resource, null is returned and the transition is left to the framework.
  if (nextAnim != 0) {

   Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
   // One listener per fragment is reused, and enter and animRes are overwritten before each
   // animation, so it reflects only the latest transition.
   if (this.animationListener == null) {
    this.animationListener = new FragmentAnimationListener();
   }
   this.animationListener.setEnter(enter);
   this.animationListener.setAnimRes(nextAnim);

   anim.setAnimationListener(this.animationListener);

   // Passing false means the set does not share one interpolator, so the loaded animation keeps
   // its own.
   set = new AnimationSet(false);
   set.addAnimation(anim);
  } 
  return set;
 }

 protected void onPrimaryAnimationStart() {
 }
 protected void onSecondaryAnimationStart() {
 }
 protected void onPrimaryAnimationEnd() {
 }
 protected void onSecondaryAnimationEnd() {
 }

 class FragmentAnimationListener implements Animation.AnimationListener {
  private boolean enter;
  private int animRes;

  public void setAnimRes(int animRes) {
   this.animRes = animRes;
  }

  @Override
  public void onAnimationStart(Animation arg0) {

   // The animating flag is true only while an animation is running and is cleared again in
   // onAnimationEnd.
   AppConstants.setAnimating(true);
   if (!this.enter) {

    if (this.isPopOut()) {
     // For these three fragments the checked tab is refreshed as soon as the pop-out starts, not
     // when it finishes.
     if (className.equals(TagFragment.class.getName()) || className.equals(UserZiyouFragment.class.getName()) || className.equals(TopicFragment.class.getName())) {
      MainNavigator.getInstance().refreshCheckedTab();
     }
    }
    onPrimaryAnimationStart();
   } else {

    onSecondaryAnimationStart();
   }
  }

  @Override
  public void onAnimationRepeat(Animation arg0) {

  }

  @Override
  public void onAnimationEnd(Animation arg0) {
   AppConstants.setAnimating(false);

   if (!this.enter) {

    // The newest map view is torn down only when more than one is registered, so the last
    // remaining map is kept. Location is switched off and the view is unregistered before
    // onDestroy runs on it.
    if (this.isPopOut() && 
     (className.equals(MessageDetailFragment.class.getName())
         || className.equals(MessageDetailMapFragment.class.getName())
         || className.equals(SendMessageFragment.class.getName())
         || className.equals(TeleportFragment.class.getName())) && AppEngine.getMapViews().size() > 1) {
     MapView lastMapView = AppEngine.getLastMapView();
     if (lastMapView != null) {
      lastMapView.getMap().setMyLocationEnabled(false);
      AppEngine.removeMapView(lastMapView);
      lastMapView.onDestroy();
     }
    }
    onPrimaryAnimationEnd();
   } else {

    onSecondaryAnimationEnd();
   }
  }

  public void setEnter(boolean enter) {
   this.enter = enter;
  }

  boolean isPopOut() {
   return this.animRes == R.anim.main_pop_out;
  }
 }
}
