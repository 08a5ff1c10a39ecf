/*
 * Feeds every touch event to the fragment's gestureDetector and returns true, which consumes the
 * event so the view's own onTouchEvent is skipped.
 */
package com.telverex.ziyou.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class FreedomTouchListener implements View.OnTouchListener {

	final FreedomFragment fragment;

	FreedomTouchListener(FreedomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.gestureDetector.onTouchEvent(event);
		return true;
	}

}
