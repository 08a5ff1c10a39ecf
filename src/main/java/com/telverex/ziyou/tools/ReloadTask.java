package com.telverex.ziyou.tools;

import com.telverex.ziyou.application.navigation.MainNavigator;

/**
 * When run, pops the current fragment from the main navigator.
 */
class ReloadTask
implements Runnable
{
	final CommentListParser parser;

	ReloadTask(CommentListParser parser) {
		this.parser = parser;
	}

	@Override
	public void run()
	{
		MainNavigator.getInstance().popFragment();
	}
}
