/*
 * Listens to the horizontal slide-out of the removed row. It raises the global animating flag when
 * the slide starts. When the slide ends it passes the same list, position, pager, post and row
 * view to owner.animateRemainingItems to close the gap. That path, or RemoveAllListener, later
 * clears the flag.
 */
package com.telverex.ziyou.ui.actions;

import android.view.View;
import android.widget.ListView;

import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RemoveAnimatorListener extends AnimatorListenerAdapter {
	final VoteClickListener owner;
	final ListView list;
	/**
	 * Index among the list's visible children, not an adapter position.
	 */
	final int position;
	final SwitchPtrController pager;
	final Post item;
	final View itemView;
	
	RemoveAnimatorListener(VoteClickListener owner, ListView list, int position,
			SwitchPtrController pager, Post item, View itemView) {
		this.owner = owner;
		this.list = list;
		this.position = position;
		this.pager = pager;
		this.item = item;
		this.itemView = itemView;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		owner.animateRemainingItems(list, position, pager, item, itemView);
	}
	@Override
	public void onAnimationStart(Animator animation) {
		AppConstants.setAnimating(true);
	}
}
