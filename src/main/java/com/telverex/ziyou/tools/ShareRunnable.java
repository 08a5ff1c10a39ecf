package com.telverex.ziyou.tools;

import com.umeng.socialize.bean.q;

class ShareRunnable
implements Runnable
{
	final ShareManager share;
	final q media;

	ShareRunnable(ShareManager sharemanager, q media) {
		this.share = sharemanager;
		this.media = media;
	}

	@Override
	public void run()
	{
		// Starts the post on the chosen platform and passes the manager as the post listener.
		ShareManager.shareSdk.a(share.activity, media, share);
	}
}
