/*
 * Runs the last step of an animated removal once the slide-up animator set ends. It clears the
 * global animating flag, removes the post from both data lists, and snaps the swiped row and every
 * visible row back to zero translation using zero-duration animators. Finally it clears the
 * background that ItemBackgroundDrawable supplied.
 */
package com.telverex.ziyou.ui.actions;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

class RemoveAllListener extends AnimatorListenerAdapter {
	final VoteClickListener owner;
	final SwitchPtrController pager;
	final Post item;
	final View v;
	final ListView list;
	
	RemoveAllListener(VoteClickListener owner, SwitchPtrController pager, Post item, View v, ListView list) {
		this.owner = owner;
		this.pager = pager;
		this.item = item;
		this.v = v;
		this.list = list;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		AppConstants.setAnimating(false);
		owner.removeFromLists(pager, item);
		// ListView recycles row views, so any translation left from the animation would stay on
		// rows rebound to other posts.
		ObjectAnimator.ofFloat(v, "translationX", 0).setDuration(0L).start();
		// Every visible child is reset, including rows above the removed one that never moved.
		for (int i = 0; i < list.getChildCount(); ++i) {
			View next = list.getChildAt(i);
			ObjectAnimator.ofFloat(next, "translationY", 0).setDuration(0L).start();
		}
		list.setBackgroundColor(Color.TRANSPARENT);
	}
}
