/*
 * Finishes a vote that VoteClickListener has already applied locally to the post's status, its
 * count and the global user score. On success it keeps those values. It then either syncs the same
 * post in the other list, or removes the post once its count is -5 or lower. On error it restores
 * the three values saved before the click and refreshes the tabs so the restored score shows.
 */
package com.telverex.ziyou.ui.actions;

import android.widget.ListView;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.Map;

class VoteCallback extends ResultCallback {
	
	final VoteClickListener owner;
	final Post item;
	final SwitchPtrController pager;
	final ListView list;
	final int position;
	/**
	 * Vote status before the click, restored on error.
	 */
	final int previousVoteStatus;
	/**
	 * Receives the vote count from before the click.
	 */
	final int previousVoteCount;
	/**
	 * Receives the userScore from before the click.
	 */
	final int previousUserScore;
	
	VoteCallback(VoteClickListener owner, Post item, SwitchPtrController pager, ListView list, int position, int previousVoteStatus, int previousVoteCount, int previousUserScore) {
		this.owner = owner;
		this.item = item;
		this.pager = pager;
		this.list = list;
		this.position = position;
		this.previousVoteStatus = previousVoteStatus;
		this.previousVoteCount = previousVoteCount;
		this.previousUserScore = previousUserScore;
	}

	/**
	 * Clears the shared switcher's in and out animations once the request starts, so later text
	 * swaps on it do not replay the vote animations set in onClick.
	 */
	@Override
	public void onStart() {
		// 禁用切换动画
		owner.switcher.setInAnimation(null);
		owner.switcher.setOutAnimation(null);
	}

	@Override
	public void onSuccess(Map result) {
		// 如果热度小于等于-5, 清除该项
		if(item.getVoteCount() <= -5) {
			// The count has already been changed locally. Example: a count of -4 down-voted from
			// no vote becomes -5, so the post is removed.
			owner.removeItem(pager, item, list, position);
		} else {
			// 同步点赞数据
			owner.syncItemState(pager, item);
		}
	}

	@Override
	public void onError(Map errorResult, int status) {
		// 回滚操作
		item.setVoteStatus(previousVoteStatus);
		item.setVoteCount(previousVoteCount);
		GlobalSettings.userScore = previousUserScore;
		MainNavigator.getInstance().refreshTabs();
	}
}
