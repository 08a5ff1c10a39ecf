/*
 * Hosts the app's single fragment-based screen. On creation it hands itself to the navigator and
 * engine, then either registers a new user on a background thread or shows the start screen.
 * Lifecycle callbacks are forwarded to AppEngine, and each resume checks the current intent for a
 * push action and opens the matching screen after a short delay. Back presses go first to the top
 * or checked-tab fragment, then pop the navigator stack, and only then send the app to the
 * background. A gesture detector fed from dispatchTouchEvent pops the top fragment on a rightward
 * fling that starts near the left edge.
 */
package com.telverex.ziyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.NetworkUtil;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.push.PushCenter;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ShareManager;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.fragment.BaseFragment;
import com.telverex.ziyou.view.fragment.GuideFragment;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;
import com.telverex.ziyou.view.fragment.TagFragment;
import com.telverex.ziyou.view.fragment.WebViewFragment;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.Serializable;

public class MainActivity extends FragmentActivity {



	/**
	 * Created in onCreate and fed every touch from dispatchTouchEvent while no animation runs.
	 */
	private GestureDetectorCompat mDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The navigator builds every screen anew at start, so no saved fragment is restored: most
		// are made with arguments and cannot be rebuilt from an empty constructor.
		super.onCreate(null);
		// Attached before initMainActivity and initUser, since the start screen, the back handling
		// and the notify handlers all go through MainNavigator.
		MainNavigator.getInstance().attachActivity(this);
		// The real bundle still goes to AppEngine even though super received null.
		AppEngine.setSavedBundle(savedInstanceState);
		AppEngine.initMainActivity(this);
		mDetector = new GestureDetectorCompat(this, new FlingListener());
		initUser();
	}
	
	/**
	 * Posting to the main thread lets this be called from a thread other than the UI thread.
	 */
	final void initMainView() {
		TaskExecutor.getInstance().runOnMainThread(new ShowStartFragmentRunnable(this));
	}
	
	private void initUser(){
		
		// A user id of zero or less means none is stored, because loadUserId gives -1 when absent.
		// In that case the device registers first; otherwise the main view shows at once.
		if(GlobalSettings.getUserId() <= 0){
			register();
		}else {
			initMainView();
		}
		DebugLog.debug("user","userid " + GlobalSettings.getUserId());
	}


	/**
	 * Registration runs on its own thread, because RegisterThread checks the network and issues
	 * the API call from run().
	 */
	final void register() {
		new RegisterThread().start();
	}

	/**
	 * Can be called from RegisterThread; the dialog itself is posted to the main thread.
	 */
	final void showNetworkErrorDialog() {
		TaskExecutor.getInstance().runOnMainThread(new NetworkErrorDialogRunnable(this));
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		AppEngine.saveMapViewStates(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppEngine.handleStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppEngine.handleStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEngine.handlePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEngine.handleResume();
		// Checked on every resume, after onNewIntent has replaced the intent, so a notification
		// tapped while the activity is alive is handled too.
		handleNotifyClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppEngine.handleDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that the next handleNotifyClick in onResume sees the push
		// action rather than the launch intent.
		setIntent(intent);
	}

	@Override
	public void onBackPressed() {

		// While isAnimating() is true or the guide is on top, back does nothing at all.
		if(AppConstants.isAnimating() || GuideFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag())){
			return;
		}

		BaseFragment fragment;

		// With only one fragment stacked, the checked tab's fragment decides. A fragment
		// whose onBackPressed returns true swallows back.
		if(MainNavigator.getInstance().getStackSize() > 1){
			fragment = MainNavigator.getInstance().getTopFragment();
		}else{
			fragment = MainNavigator.getInstance().getCheckedTabFragment();
		}

		if(fragment !=null ? fragment.onBackPressed() : false){
			return;
		}

		// popFragment returns false when nothing can be popped. Only then is the app sent to the
		// background, and super.onBackPressed is never called.
		if(MainNavigator.getInstance().popFragment())
			return;

		AppEngine.sendToBackground();
	}
	
	/**
	 * Dispatches on the intent action. Nothing happens until the radio group exists, because
	 * sysNotify clicks one of its buttons. The comment and bar handlers run 300 ms later on the
	 * main thread. In this method, only the system branch rewrites the action to the handled one
	 * so that it does not fire again on the next resume.
	 */
	public void handleNotifyClick(){

		Intent intent = getIntent();
		if(intent == null || intent.getAction() == null || MainNavigator.getInstance().getRadioGroup() == null)return;

		if(intent.getAction().equals(PushCenter.COMMENT_NOTIFY_ACTION)){// 评论的推送

			TaskExecutor.getInstance().runOnMainThreadDelayed(new CommentNotifyRunnable(this, intent), 300L);
			
		}else if(intent.getAction().equals(PushCenter.SYS_NOTIFY_ACTION)){//系统的推送
			
			sysNotify();
			intent.setAction(PushCenter.HANDLED_NOTIFY_ACTION);

		}else if(intent.getAction().equals(PushCenter.BAR_NOTIFY_ACTION)){
			
			TaskExecutor.getInstance().runOnMainThreadDelayed(new BarNotifyRunnable(this, intent), 300L);
		}
	}
	
	
	/**
	 * Opens the detail screen for the notice's content, scrolled to its comment floor, and cancels
	 * that content's notifications. It then lowers the unread count by the number of notices
	 * markSameAsRead reports. If the same content was already on top, the older copy is removed
	 * after the new one is pushed; it is now second from top. Example: with a stack of 3 and the
	 * matching detail on top, addFragment makes it 4 and index 2 is removed.
	 */
	final void commentNotify(Intent intent){

		Serializable ser = intent.getSerializableExtra("notify_bean");
		// A missing extra ends handling quietly.
		if(ser == null)return;
		CommentNotice notifyBean = (CommentNotice)ser;

		boolean isTop = false;

		if(MainNavigator.getInstance().getStackSize() > 1){
			BaseFragment fragment = MainNavigator.getInstance().getTopFragment();
			if(fragment.getClassName().equals(MessageDetailFragment.class.getName())){
				MessageDetailFragment messageDetailFragment = ((MessageDetailFragment)fragment);
				if(messageDetailFragment.getDataModel().getContent().getId() == notifyBean.getContentId()){
					isTop = true;
				}
			}
		}
		MessageDetailFragment detailFragment = new MessageDetailFragment(notifyBean.getContentId());
		MainNavigator.getInstance().addFragment(detailFragment.setFloor(notifyBean.getCommentId()));
		PushCenter.getInstance().cancelCommentNotifications(notifyBean.getContentId());

		int localNotifyCount = SettingsStore.getInstance().getNotifyCount();
		int count = NoticeManager.getInstance().markSameAsRead(notifyBean);
		// Example: a stored count of 5 with three matching notices marked read sets the unread
		// count to 2.
		localNotifyCount -= count;
		MainNavigator.getInstance().setUnreadCount(localNotifyCount);

		if(isTop){
			MainNavigator.getInstance().removeFragmentAt(MainNavigator.getInstance().getStackSize()-2);
		}
	}

	private void sysNotify(){		
		// The stack is cleared before the tab switch, so the tab at index 2 shows its root. A
		// second tab selection follows 300 ms later on the main thread.
		MainNavigator.getInstance().popToRoot();
		MainNavigator.getInstance().getRadioGroup().getButton(2).performClick();
		TaskExecutor.getInstance().runOnMainThreadDelayed(new SelectSecondTabRunnable(this), 300L);
	}
	
	/**
	 * The type extra picks the screen: 1 opens a tag list from id and title, 2 a web page from
	 * title and url, and 3 a detail screen from id. Any other value opens nothing.
	 */
	final void barNotify(Intent intent){
		int type = intent.getIntExtra("type", 0);
		switch (type) {
		case 1:
			int idParam = intent.getIntExtra("id", 0);
			String tagStr = intent.getStringExtra("title");
			MainNavigator.getInstance().addFragment(new TagFragment(idParam, tagStr));
			break;

		case 2:
			String titleStr = intent.getStringExtra("title");
			String url = intent.getStringExtra("url");
			MainNavigator.getInstance().addFragment(new WebViewFragment(titleStr, url));
			break;
		case 3:
			int index = intent.getIntExtra("id", 0);
			MainNavigator.getInstance().addFragment(new MessageDetailFragment(index));
			break;
		default:
			break;
		}

		// With allow equal to 1, the system unread count drops by one, floored at zero. Example: a
		// stored count of 1 becomes 0 and the notify tab's red point is hidden if that fragment
		// exists; a count of 0 stays 0.
		if(intent.getIntExtra("allow",0) == 1){
			int count = SettingsStore.getInstance().getSysNotifyUnReadCount();
			--count;
			if(count <= 0){
				count = 0;
				if( NotifyTabNavigator.getInstance().getNotifyFragment() != null){
					NotifyTabNavigator.getInstance().getNotifyFragment().getRedPointView().setVisibility(View.GONE);
				}
			}
			SettingsStore.getInstance().setSysNotifyUnReadCount(count);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only SSO logins started through ShareManager's share SDK get their result forwarded;
		// other results pass through super alone.
		if (ShareManager.shareSdk == null) {
			return;
		}

		UMSsoHandler ssoHandler = ShareManager.shareSdk.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While isAnimating() is true every touch is dropped, not just gestures.
		if(AppConstants.isAnimating()){
			return false;
		}
		// The detector sees the event before the views do. Its result is ignored, so the views
		// still receive every touch.
		mDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A gesture cut off by a focus loss would otherwise leave swiping set until the next
		// onDown.
		if(!hasFocus){
			AppConstants.swiping = false;
		}
	}

	/**
	 * Keeps a reference to the activity for its callbacks. Without a network it shows a timeout
	 * toast and the error dialog. Otherwise it schedules TimeOutTask with 20000 and requests
	 * registration.
	 */
	class RegisterThread extends Thread {
		final MainActivity mainActivity = MainActivity.this;

		@Override
		public void run() {

			if (!NetworkUtil.isNetworkAvailable()) {
				ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
				showNetworkErrorDialog();
			} else {
				NetworkUtil.schedule(new TimeOutTask(this), 20000);
				ApiClient.getInstance().registerUser(new RegisterCallback(this), null);
			}
		}
	}


	/**
	 * touchSlop is 20 dp converted to pixels, and edgeWidth is a twelfth of the screen width. Both
	 * are read once, when the listener is built in onCreate. Example: on a 1080 px screen, a fling
	 * must start below x 90 and move right by more than touchSlop to pop.
	 */
	class FlingListener extends GestureDetector.SimpleOnGestureListener {
		private final int touchSlop = ViewUtils.dpToPx(AppEngine.getAppContext(), 20f);
		private final int minVelocity = 5;
		private final int edgeWidth = MainNavigator.getInstance().getScreenWidth()/12;
		private MotionEvent lastEvent;

		@Override
		public boolean onDown(MotionEvent e) {
			AppConstants.swiping = false;
			// Kept as a fallback start point, because onFling can receive a null first event.
			lastEvent = e;
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {

			if(e1 == null){
				e1 = lastEvent;
			}

			if(e1 == null || e2 == null)
				return false;

			float deltaX = e2.getX() - e1.getX();

			// Any horizontal move over 2 px sets swiping, which onDown clears again.
			if(Math.abs(deltaX) > 2){
				AppConstants.swiping = true;
			}

			// The outer test accepts velocity on either axis. The pop additionally needs a
			// rightward move that starts inside the left edge strip, with horizontal velocity over
			// minVelocity, so a left fling never pops.
			if(Math.abs(deltaX) > touchSlop &&
					(Math.abs(velocityX) > minVelocity ||
							Math.abs(velocityY) > minVelocity)){
				if(e1.getX() > 0 && e1.getX() < edgeWidth){
					if(deltaX > touchSlop &&
							Math.abs(velocityX) > minVelocity){
						// Pops unless the guide is on top. The method returns false either way, so
						// the event is not consumed.
						if(!GuideFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()))
						MainNavigator.getInstance().popFragment();
						return false;
					}
				}
			}
			return false;
		}
	}
}
