/*
 * Runnable that posts the content already set on ShareManager.shareSdk to one platform, using the
 * manager's activity and reporting to the manager as the post listener.
 */
package com.telverex.ziyou.tools;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareRunnable
implements Runnable
{
	final ShareManager manager;
	final SHARE_MEDIA media;

	ShareRunnable(ShareManager manager, SHARE_MEDIA media) {
		this.manager = manager;
		this.media = media;
	}

	@Override
	public void run()
	{
		ShareManager.shareSdk.postShare(manager.activity, media, manager);
	}
}
