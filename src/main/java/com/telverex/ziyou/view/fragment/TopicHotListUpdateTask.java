/*
 * Runnable carrying the outcome of a hot-list load for TopicFragment. It works on the second list
 * of the fragment's pageSwitcher, so it must run on the thread that owns those views.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

class TopicHotListUpdateTask implements Runnable {

	final TopicFragment fragment;
	final boolean success;

	TopicHotListUpdateTask(TopicFragment fragment, boolean success) {
		this.fragment = fragment;
		this.success = success;
	}

	@Override
	public void run() {
		// Secondary list data changes only on success; the refresh indicator and footer
		// placeholders are reset either way.
		if (success)
			fragment.pageSwitcher.notifySecondAdapter();

		fragment.pageSwitcher.getConfig().listTwo.onRefreshComplete();

		// updateFooterView receives the list, the fragment's placeholder views and the
		// message_item_minheight dimension in pixels; it runs after a failure too.
		ViewUtils.updateFooterView(fragment.pageSwitcher.getConfig().listTwo,
				fragment.placeholderViews,
				ResourceUtils
						.getDimensionPixelSize(R.dimen.message_item_minheight));
	}

}
