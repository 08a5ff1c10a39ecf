/*
 * Wraps an AnimatorSet so it can be started later; VoteClickListener posts it to the main thread
 * with a 300 ms delay.
 */
package com.telverex.ziyou.ui.actions;

import com.nineoldandroids.animation.AnimatorSet;

class RemoveRunnable implements Runnable {
	
	final VoteClickListener owner;
	final AnimatorSet animatorSet;
	
	RemoveRunnable(VoteClickListener owner, AnimatorSet animatorSet) {
		this.owner = owner;
		this.animatorSet = animatorSet;
	}
	
	@Override
	public void run() {
		animatorSet.start();
	}
}
