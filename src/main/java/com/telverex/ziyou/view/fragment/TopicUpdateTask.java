/*
 * Applies a topic load's outcome to the fragment's first list. On success it refreshes the first
 * adapter, updates reply visibility after a full reload (mode 1), and restores the scroll position
 * after an append. In every case it then finishes listOne's refresh, sets its refresh mode, and
 * updates its footer placeholders.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

class TopicUpdateTask implements Runnable {

	final TopicFragment fragment;
    final boolean refresh;
    final int mode;
    final boolean scrolled;
    final int position;
    final int refreshMode;

	TopicUpdateTask(
			TopicFragment fragment,
            boolean refresh,
			int mode,
			boolean scrolled,
			int position,
			int refreshMode) {
		this.fragment = fragment;
		this.refresh = refresh;
		this.mode = mode;
		this.scrolled = scrolled;
		this.position = position;
		this.refreshMode = refreshMode;
	}

	@Override
	public void run() {
		if (refresh) {
            fragment.pageSwitcher.notifyFirstAdapter();

            if (mode == 1) {
                fragment.updateReplyVisibility();
            }

            if (scrolled) {
                ViewUtils.scrollToTopOffset(fragment.getListView(), position);
            }
		}

		// These steps sit outside the success check, so a failed load still stops the refresh
		// spinner.
		fragment.pageSwitcher.getConfig().listOne.onRefreshComplete();
		ViewUtils.setRefreshMode(refreshMode, fragment.pageSwitcher.getConfig().listOne);
		ViewUtils.updateFooterView(fragment.pageSwitcher.getConfig().listOne,
				fragment.placeholderViews,
				ResourceUtils
						.getDimensionPixelSize(R.dimen.message_item_minheight));
	}

}
