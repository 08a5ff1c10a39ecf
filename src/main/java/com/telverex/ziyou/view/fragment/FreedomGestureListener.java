/*
 * Turns horizontal flings into page steps on the fragment's scroll view, one screen width per
 * step. Flings shorter than 20 dp or slower than 5 are ignored.
 */
package com.telverex.ziyou.view.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.tools.ViewUtils;

class FreedomGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	private final int touchSlop = ViewUtils.dpToPx(
            AppEngine.getAppContext(),
            20);
	private final int minVelocity = 5;

	final FreedomFragment fragment;

	FreedomGestureListener(FreedomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float deltaX = e2.getX() - e1.getX();
		if (Math.abs(deltaX) > touchSlop && Math.abs(velocityX) > minVelocity) {// 滑动距离和速度都超过阈值
			boolean toRight = true;
			int offset = fragment.screenWidth;
			// A rightward finger move (positive deltaX) steps back unless scrollX is already 0. A
			// leftward one steps forward unless scrollX has reached three screen widths.
			if (deltaX > 0) {
				offset = -offset;
				toRight = false;
				if (fragment.binding.scrollView.getScrollX() <= 0)
					return false;
			} else if (fragment.binding.scrollView.getScrollX() >= fragment.screenWidth * 3) {
				return false;
			}

			// For example, with width 1080 and scrollX 1080, a leftward fling targets 2160 and a
			// rightward one targets 0.
			fragment.scrollToPosition(
                    toRight,
                    fragment.binding.scrollView.getScrollX() + offset);
		}
		return false;
	}
}
