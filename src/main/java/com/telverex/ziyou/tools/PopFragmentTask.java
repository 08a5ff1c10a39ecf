/*
 * Each run pops one more fragment from the shared MainNavigator, with no check of what is on top;
 * the CommentListParser passed in is held in a field.
 */
package com.telverex.ziyou.tools;

import com.telverex.ziyou.application.navigation.MainNavigator;

/**
 * When run, pops the current fragment from the main navigator.
 */
class PopFragmentTask
implements Runnable
{
	final CommentListParser parser;

	PopFragmentTask(CommentListParser parser) {
		this.parser = parser;
	}

	@Override
	public void run()
	{
		MainNavigator.getInstance().popFragment();
	}
}
