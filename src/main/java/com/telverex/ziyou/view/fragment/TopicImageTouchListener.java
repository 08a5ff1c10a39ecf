/*
 * Press feedback for TopicFragment's add-message button. It tints the button's drawable while a
 * finger is down and never consumes the event.
 */
package com.telverex.ziyou.view.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/** 触摸效果监听 **/
class TopicImageTouchListener implements View.OnTouchListener {

	final TopicFragment fragment;

	TopicImageTouchListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move tint the add button grey; every other action, up and cancel included,
		// clears it. Returning false lets the click still fire.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			// LTGRAY multiplied in scales each channel to about 80 percent, the same darkening as
			// the share button in the message detail.
			fragment.addMessageButton.getDrawable().setColorFilter(
					Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			fragment.addMessageButton.getDrawable().clearColorFilter();
		}
		return false;
	}

}
