package com.telverex.ziyou.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.umeng.socialize.bean.az;
import com.umeng.socialize.bean.q;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.v;

import java.util.ArrayList;

/**
 * Singleton created on the first getInstance call. It keeps that first activity and also receives
 * the post callbacks b() and a().
 */
public class ShareManager
implements SocializeListeners.SnsPostListener
{
	private static ShareManager instance;
	public static UMSocialService shareSdk;
	Activity activity;
	
	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager(MainNavigator.getInstance().getActivity());
		}
		
		return instance;
	}
	
	private ShareManager(Activity activity) {
		this.activity = activity;
		// shareSdk is static and is assigned when the single instance is built.
		shareSdk = com.umeng.socialize.controller.a_2.a("com.umeng.share");
		
		// All platform handlers are registered before shareSdk.c().p() runs.
		initSsoLibs();
		initWeixin();
		initSso();
		
		shareSdk.c().p();
	}
	
	/**
	 * One listener serves all six buttons. It forwards each click to the caller's listener and
	 * then dismisses the popup.
	 */
	public void showShareDialog(View.OnClickListener listener) {
		DialogHandler.BottomPopupDialog dialog = DialogHandler.createBottomPopup();
		
		View mainLayout = View.inflate(activity, R.layout.bottom_share_layout, dialog.itemLayout);
		View.OnClickListener clickListener = new ShareClickListener(this, listener, dialog);
		
		mainLayout.findViewById(R.id.share_weixin).setOnClickListener(clickListener);
		mainLayout.findViewById(R.id.share_weixin_circle).setOnClickListener(clickListener);
		mainLayout.findViewById(R.id.share_qq).setOnClickListener(clickListener);
		mainLayout.findViewById(R.id.share_qq_zone).setOnClickListener(clickListener);
		mainLayout.findViewById(R.id.share_sina).setOnClickListener(clickListener);
		mainLayout.findViewById(R.id.share_copy_links).setOnClickListener(clickListener);
		
		dialog.showItems(false);
	}
	
	private void initSso() {
		shareSdk.c().a(new com.umeng.socialize.sso.j());

	}
	
	private void initSsoLibs() {
		// The QQ and QZone handlers use the same app id and key.
		com.umeng.socialize.sso.l qzone = new com.umeng.socialize.sso.l(activity, QQ_APP_ID, QQ_APP_KEY);
		qzone.i();
		
		com.umeng.socialize.sso.c_2 qq = new com.umeng.socialize.sso.c_2(activity, QQ_APP_ID, QQ_APP_KEY);
		qq.i();
	}
	
	private void initWeixin() {
		com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(activity, WEIXIN_APP_ID, WEIXIN_APP_SECRET);
		wxHandler.a(false);
		wxHandler.i();
		
		// A second WeChat handler with the same credentials; it differs from the first only by
		// d(true).
		com.umeng.socialize.weixin.a.a_2 circleWxHandler = new com.umeng.socialize.weixin.a.a_2(activity, WEIXIN_APP_ID, WEIXIN_APP_SECRET);
		circleWxHandler.d(true);
		circleWxHandler.a(false);
		circleWxHandler.i();
	}
	
	public void shareToSina(String title, String text, String linkURL, Bitmap bitmap) {
		// Text and link are joined with one space. The image is attached only when bitmap is
		// non-null.
		shareSdk.a(text + " " + linkURL);
		v image = new v(activity, bitmap);
		if( bitmap != null )
			shareSdk.a((UMediaObject) image);
	}
	
	/**
	 * Empty or null fields are skipped here, while the QZone, WeChat and Circle methods pass every
	 * value through as given.
	 */
	public void shareToQQ(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.media.i content = new com.umeng.socialize.media.i();
		if( !TextUtils.isEmpty(title) )
			content.a(title);
		if( !TextUtils.isEmpty(linkURL) )
			content.b(linkURL);
		if( !TextUtils.isEmpty(text) )
			content.d(text);
		if( bitmap != null )
			content.a(new v(activity, bitmap));
		shareSdk.a(content);
	}
	
	public void shareToQZone(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.media.g qzone = new com.umeng.socialize.media.g();
		qzone.d(text);
		qzone.a(title);
		if( bitmap != null )
			qzone.a(new v(activity, bitmap));
		qzone.b(linkURL);
		shareSdk.a(qzone);
	}
	
	public void shareToWeixin(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.weixin.b.c_2 weixin = new com.umeng.socialize.weixin.b.c_2();
		weixin.d(text);
		weixin.a(title);
		weixin.b(linkURL);
		if( bitmap != null )
			weixin.a(new v(activity, bitmap));
		shareSdk.a(weixin);
	}
	
	public void shareToWeixinCircle(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.weixin.b.a_2 weixinCircle = new com.umeng.socialize.weixin.b.a_2();
		weixinCircle.d(text);
		weixinCircle.a(title);
		if( bitmap != null )
			weixinCircle.a(new v(activity, bitmap));
		weixinCircle.b(linkURL);
		shareSdk.a(weixinCircle);
	}
	
	/**
	 * Posting is deferred to the main thread through ShareRunnable.
	 */
	public void shareOnPlatform(q media) {
		ShareRunnable runnable = new ShareRunnable(this, media);
		TaskExecutor.getInstance().runOnMainThread(runnable);
	}
	
	@Override
	public void b() {
		DebugLog.info("thirdPartShare", "分享开始");
	}
	
	@Override
	public void a(q platform, int status, az engine) {
		if( status == 200 ) {
			ApiClient.getInstance().addShareScore(new ArrayList(), new ResultCallback());
			ToastHandler.show("分享成功");
		} else {
			ToastHandler.show("分享失败");
		}
	}

	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";  
	private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET"; 
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

	/**
	 * Content for all five platforms is prepared on every click before the view id is checked.
	 * "Copy links" copies only the URL.
	 */
	public void onShareClick(View v, String linkURL, String title) {
		String content = " ";
		Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo_round);
		Bitmap thumb_logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo_rect);
		
		shareToQZone(title, content, linkURL, logo);
		shareToQQ(title, content, linkURL, thumb_logo);
		// Sina receives the title as its text, so the post reads as the title followed by the
		// link.
		shareToSina("", title, linkURL, logo);
		shareToWeixin(title, content, linkURL, logo);
		shareToWeixinCircle(title, title, linkURL, thumb_logo);
		
		// An unknown view id does nothing beyond the content preparation above.
		switch(v.getId())
		{
		case R.id.share_weixin:
			shareOnPlatform(q.WEIXIN);
			break;
		case R.id.share_qq:
			shareOnPlatform(q.QQ);
			break;
		case R.id.share_sina:
			shareOnPlatform(q.SINA);
			break;
		case R.id.share_copy_links:
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(linkURL);
			ToastHandler.show("已成功复制到剪切板");
			break;
		case R.id.share_weixin_circle:
			shareOnPlatform(q.WEIXIN_CIRCLE);
			break;
		case R.id.share_qq_zone:
			shareOnPlatform(q.QZONE);
			break;
		default:
			break;
		}
	}	
}
