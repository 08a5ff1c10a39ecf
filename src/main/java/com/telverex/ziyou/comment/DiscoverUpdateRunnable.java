/*
 * Reloads the discover tab fragment's schools with the argument true. CircleManager posts it to
 * the main thread each time it resets the topic list.
 */
package com.telverex.ziyou.comment;

import com.telverex.ziyou.view.fragment.TabDiscoverFragment;

class DiscoverUpdateRunnable implements Runnable {
	final CircleManager manager;
	DiscoverUpdateRunnable(CircleManager manager) {
		this.manager = manager;
	}
	@Override
	public void run() {
		TabDiscoverFragment.getInstance().loadSchools(true);
	}
}
