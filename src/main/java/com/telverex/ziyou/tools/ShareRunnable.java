package com.telverex.ziyou.tools;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareRunnable
implements Runnable
{
	final ShareManager share;
	final SHARE_MEDIA media;

	ShareRunnable(ShareManager sharemanager, SHARE_MEDIA media) {
		this.share = sharemanager;
		this.media = media;
	}

	@Override
	public void run()
	{
		// Starts the post on the chosen platform and passes the manager as the post listener.
		ShareManager.shareSdk.postShare(share.activity, media, share);
	}
}
