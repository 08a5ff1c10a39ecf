package com.telverex.ziyou.view.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.telverex.ziyou.application.navigation.AppConstants;

class FreedomAnimatorListener extends AnimatorListenerAdapter {

	final FreedomFragment fragment;

	FreedomAnimatorListener(FreedomFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The animating flag is set while the animation runs and cleared when it ends.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		AppConstants.setAnimating(false);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		AppConstants.setAnimating(true);
	}

}
