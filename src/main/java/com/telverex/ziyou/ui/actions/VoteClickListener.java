/*
 * Handles a post row's up and down vote buttons. onClick applies the vote at once to the Post and
 * to GlobalSettings.userScore and picks the switcher animation by direction. Unless the post is
 * top, it then sends the vote with a VoteCallback that holds the old values. On success the
 * callback syncs the other list or, at -5 or lower, removes the post. Removal is immediate when
 * the detail page is on top. Otherwise it chains animations: the row slides out
 * (RemoveAnimatorListener), the rows below slide up (RemoveRunnable, RemoveAllListener), and
 * removeFromLists runs at the end.
 */
package com.telverex.ziyou.ui.actions;

import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextSwitcher;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.FloatNotifyManager;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 点赞、反对按纽的点击事件处理
 */
public class VoteClickListener implements View.OnClickListener {
	
	/**
	 * 数据项
	 */
	private Post item;	
	
	/**
	 * Which button this listener serves, VOTE_UP or VOTE_DOWN; it is sent unchanged as
	 * vote_status.
	 */
	private int voteType;
	
	/**
	 * Package-visible so VoteCallback can clear its animations.
	 */
	TextSwitcher switcher;
	
	/**
	 * 动画
	 */
	private static Animation inFromTop, outToBottom, inFromBottom, outToTop, scaleBounce;

	/**
	 * The vote values are also the voteStatus states: 1 up, 0 none, -1 down.
	 */
	public static final int VOTE_UP = 1;
	/**
	 * Also the status value a down-voted post holds.
	 */
	public static final int VOTE_DOWN = -1;
	
	/**
	 * The animations are static, so all instances share them and the first instance builds them.
	 */
	public VoteClickListener(Post item, TextSwitcher switcher, int voteType) {
		this.item = item;
		this.switcher = switcher;
		this.voteType = voteType;
		
		initAnimations();
	}
	
	private void initAnimations() {
		// One null check covers all five, because they are always created together.
		if (inFromTop == null) {
			// Moves by 1.5 times the view's own height. The ins start at plus or minus 1.5 and end
			// at 0; the outs run from 0 to plus or minus 1.5.
			inFromTop = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.5f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			inFromTop.setDuration(200);
			
			outToBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.5f);
			outToBottom.setDuration(200);
			
			inFromBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.5f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			inFromBottom.setDuration(200);
			
			outToTop = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
					TranslateAnimation.RELATIVE_TO_SELF, -1.5f);
			outToTop.setDuration(200);
			
			// One overshoot interpolator is shared by the four translations.
			OvershootInterpolator interpolator = new OvershootInterpolator();
			inFromTop.setInterpolator(interpolator);
		    outToBottom.setInterpolator(interpolator);
		    inFromBottom.setInterpolator(interpolator);
		    outToTop.setInterpolator(interpolator);
			
			// Shrinks from 1.25 to 1 around the view's center over 600 ms, decelerating.
			scaleBounce = new ScaleAnimation(1.25f, 1f, 1.25f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			scaleBounce.setDuration(600);
			scaleBounce.setInterpolator(new DecelerateInterpolator());
		}
	}

	/**
	 * Lets a reused row point this listener at another post without building a new one.
	 */
	public void setItem(Post item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Saved before any change so VoteCallback can roll them back.
		final int prevVoteStatus = item.getVoteStatus();
		final int prevCount = item.getVoteCount();
		final int prevUserScore = GlobalSettings.userScore;
		
		// 没有权限时禁止投票
		if(item.getTopic().getAllowVote() == 0) {
			FloatNotifyManager.getInstance().show(ResourceUtils.getString(R.string.permision_hint), 1);
			return;
		}
		
		// 播放反弹动画
		v.startAnimation(scaleBounce);
		
		// 取反
		if (item.getVoteStatus() == VOTE_UP) {
			// A falling count slides the new text in from the bottom and the old out the top; a
			// rising count does the reverse.
			switcher.setInAnimation(inFromBottom);
			switcher.setOutAnimation(outToTop);
			
			if (voteType == VOTE_UP) {
				item.setVoteCount(item.getVoteCount() - 1);
				item.setVoteStatus(0);
				
				GlobalSettings.userScore -= 1;
				// On the user's own post, the score moves by one more point.
				if(item.getIsMine() == 1) GlobalSettings.userScore -= 1;
			} else {
				// Example: count 3 at voteStatus 1, down-voted, becomes 1 at voteStatus -1.
				item.setVoteCount(item.getVoteCount() - 2);
				item.setVoteStatus(VOTE_DOWN);
				
				if(item.getIsMine() == 1) GlobalSettings.userScore -= 2;
			}
		} else if (item.getVoteStatus() == 0) {
			if (voteType == VOTE_UP) {
				switcher.setInAnimation(inFromTop);
				switcher.setOutAnimation(outToBottom);
				
				item.setVoteCount(item.getVoteCount() + 1);
				item.setVoteStatus(VOTE_UP);
				
				GlobalSettings.userScore += 1;
				if(item.getIsMine() == 1) GlobalSettings.userScore += 1;
			} else {
				switcher.setInAnimation(inFromBottom);
				switcher.setOutAnimation(outToTop);
				
				item.setVoteCount(item.getVoteCount() - 1);
				item.setVoteStatus(VOTE_DOWN);
				
				// Example: down-voting one's own post from no vote adds 1 and takes 1 away, so the
				// score stays the same.
				GlobalSettings.userScore += 1;
				if(item.getIsMine() == 1) GlobalSettings.userScore -= 1;
			}
		} else {
			switcher.setInAnimation(inFromTop);
			switcher.setOutAnimation(outToBottom);
			
			if (voteType == VOTE_UP) {
				item.setVoteCount(item.getVoteCount() + 2);
				item.setVoteStatus(VOTE_UP);
				
				if(item.getIsMine() == 1) GlobalSettings.userScore += 2;
			} else {
				item.setVoteCount(item.getVoteCount() + 1);
				item.setVoteStatus(0);
				
				GlobalSettings.userScore -= 1;
				if(item.getIsMine() == 1) GlobalSettings.userScore += 1;
			}
		}
		
		// 状态为1时不提交投票
		if (item.getIsTop() == 1) return;

		// Tabs refresh only when userScore actually moved.
		if(prevUserScore != GlobalSettings.userScore) MainNavigator.getInstance().refreshTabs();
		// 查找当前显示的列表
		final SwitchPtrController pager = MainNavigator.getInstance().getCheckedTabSwitchPtr();
		ListView listView;
		if(pager.getConfig().viewPager.getCurrentItem() == 0) {
			listView = pager.getFirstListView();
		} else {
			listView = pager.getSecondListView();
		}
		final ListView list = listView;
		// Index among the visible children, or -1. Removal later uses it to check the row still
		// shows this post.
		final int pos = findItemIndex(list, v);
		
		// 发送
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the button's type, not the resulting status. Pressing up on an up-voted post sends
		// 1 even though the local status becomes 0.
		params.add(new BasicNameValuePair("vote_status", Integer.toString(voteType)));
		params.add(new BasicNameValuePair("message_id", Integer.toString(item.getId())));
		params.add(new BasicNameValuePair("type", "1"));
		ApiClient.getInstance().sendVote(params, new VoteCallback(this, item, pager, list, pos, prevVoteStatus, prevCount, prevUserScore));
	}

	/**
	 * 同步另外一个列表的字由数据
	 */
	void syncItemState(SwitchPtrController pager, Post localItem) {
		// Updates the list that is not shown: page 0 syncs dataTwo, any other page syncs dataOne.
		// Every entry with a matching id is updated.
		if(pager.getConfig().viewPager.getCurrentItem() == 0) {
			for(int i = 0; i < pager.getConfig().dataTwo.size(); ++i) {
				Post item = (Post) pager.getConfig().dataTwo.get(i);
				if(item.getId() == localItem.getId()) {
					item.setVoteStatus(localItem.getVoteStatus());
					item.setVoteCount(localItem.getVoteCount());
				}
			}
		} else {
			for(int i = 0; i < pager.getConfig().dataOne.size(); ++i) {
				Post item = (Post) pager.getConfig().dataOne.get(i);
				if(item.getId() == localItem.getId()) {
					item.setVoteStatus(localItem.getVoteStatus());
					item.setVoteCount(localItem.getVoteCount());
				}
			}
		}
	}
	
	/**
	 * 删除这个项
	 * @param pager 字由view
	 * @param item 字由对象
	 * @param list 列表
	 * @param pos 项位置
	 */
	final void removeItem(SwitchPtrController pager, final Post item, ListView list, int pos) {
		// 检查字由详细页是否开着
		if(MainNavigator.getInstance().getTopFragmentTag().equals(MessageDetailFragment.class.getName())) {
			// When the detail page is on top no animation runs; the post leaves both lists whether
			// or not the ids match.
			MessageDetailFragment fragment = (MessageDetailFragment)MainNavigator.getInstance()
					.findFragmentByTag(MessageDetailFragment.class.getName());
			// The detail page is popped only when its post's id equals the removed item's id.
			if(fragment != null && fragment.getDataModel().getContent().getId() == item.getId()) {
				// 如果当前字由详细页面的item和当前的一样, 则退出
				MainNavigator.getInstance().popFragment();
			}
			removeFromLists(pager, item);
		} else {
			removeItemAnimated(pager, item, list, pos);
		}
	}

	/**
	 * 使用动画删除一个字由
	 * @param list 字由列表
	 * @param item 字由对象
	 * @param position 项位置
	 */
	private void removeItemAnimated(final SwitchPtrController pager, final Post item, final ListView list, final int position) {
		// 如果是未知位置, 或该行已不显示这个项(请求期间列表滚动或刷新过), 则直接从列表中删除
		if(position < 0 || position >= list.getChildCount()
				|| list.getItemAtPosition(list.getFirstVisiblePosition() + position) != item) {
			removeFromLists(pager, item);
			return;
		}
		
		// 删除这个item
		final View v = list.getChildAt(position);
		// Slides the row left by its full width over 400 ms.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "translationX", -v.getMeasuredWidth()).setDuration(400L);
		objectAnimator.addListener(new RemoveAnimatorListener(this, list, position, pager, item, v));
		// The list background is replaced right after the slide starts, so the delete image shows
		// through the gap.
		objectAnimator.start();
		
		// 设置删除时的列表背景
		list.setBackgroundDrawable(new ItemBackgroundDrawable(this, v));
	}

	/**
	 * 上移其余条目, 作动画, 并在完成后更新数据
	 * @param pager 字由view
	 * @param v 当前view
	 * @param item 字由item
	 */
	final void animateRemainingItems(final ListView list, int position, final SwitchPtrController pager, final Post item, final View v) {
		// If the removed row is the last visible child there is nothing to slide up, so the
		// cleanup runs at once.
		int lastItem = list.getChildCount() - 1;
		if (position == lastItem) {
			AppConstants.setAnimating(false);
			removeFromLists(pager, item);
			ObjectAnimator.ofFloat(v, "translationX", 0).setDuration(0L).start();
			list.setBackgroundColor(Color.TRANSPARENT);
		} else {
			// 制作剩余items的动画集合
			List<Animator> animatorList = new LinkedList<Animator>();
			// Each lower row moves up by the removed row's height. Example: position 2 of 6
			// children moves rows 3, 4 and 5.
			for (int i = position + 1; i <= lastItem; ++i) {
				View next = list.getChildAt(i);
				// 制作单个item动画
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(next, "translationY", -v.getMeasuredHeight()).setDuration(400L);
				animatorList.add(objectAnimator);
			}
			// 创建动画集合
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.addListener(new RemoveAllListener(this, pager, item, v, list));
			animatorSet.playTogether(animatorList);
			// Starts the set 300 ms later on the main thread; RemoveAllListener does the cleanup
			// when it ends.
			TaskExecutor.getInstance().runOnMainThreadDelayed(new RemoveRunnable(this, animatorSet), 300);
		}
	}
	
	/**
	 * 从列表中删除数据项
	 */
	final void removeFromLists(SwitchPtrController pager, final Post item) {
		// Each list loses at most its first entry with a matching id, and only a list that changed
		// has its adapter notified. The loop breaks right after removing, so indexes never shift
		// mid-loop.
		List<Post> firstList, secondList;
		firstList = pager.getConfig().dataOne;
		secondList = pager.getConfig().dataTwo;
		
		// 在第一个列表中检索
		for (int i = 0; i < firstList.size(); ++i) {
			Post temp = firstList.get(i);
			if (temp.getId() == item.getId()) {
				firstList.remove(temp);
				pager.notifyFirstAdapter();
				break;
			}
		}
		
		// 在第二个列表中检索
		for (int i = 0; i < secondList.size(); ++i) {
			Post temp = secondList.get(i);
			if (temp.getId() == item.getId()) {
				secondList.remove(temp);
				pager.notifySecondAdapter();
				break;
			}
		}
	}

	/**
	 * 查找一个view的父亲是哪个item
	 */
	private int findItemIndex(ListView list, View view) {
		// Climbs the parents until it reaches the list. A parent that is not a View ends the climb
		// with -1.
		View row = view;
		try {
			while (true) {
				final ViewParent parent = row.getParent();
				if (parent.equals(list))
					break;
				row = (View) parent;
			}
		} catch (ClassCastException e) {
			return -1;
		}
		
		// Finds the climbed row among the visible children; if it is not found the result is -1.
		for (int i = 0, count = list.getChildCount(); i < count; ++i) {
			if (list.getChildAt(i).equals(row))
				return i;
		}
		
		return -1;
	}
}
