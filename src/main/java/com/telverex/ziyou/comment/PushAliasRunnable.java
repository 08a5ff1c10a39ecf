/*
 * When executed, it calls AppEngine.bindPushAlias() and nothing else; it keeps a reference to the
 * NoticeLoadCallback it was built with.
 */
package com.telverex.ziyou.comment;

import com.telverex.ziyou.application.AppEngine;

/**
 * Binds the push alias; posted with a delay by NoticeLoadCallback.
 */
class PushAliasRunnable implements Runnable {
	final NoticeLoadCallback owner;
	PushAliasRunnable(NoticeLoadCallback owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		AppEngine.bindPushAlias();
	}
}
