/*
 * Wraps the Umeng social SDK for sharing a link. Construction registers QQ, QZone, two WeChat
 * handlers and a Sina SSO handler on one shared UMSocialService. showShareDialog shows six buttons
 * in a bottom popup and passes their clicks to a caller's listener. onShareClick fills share
 * content for all five platforms and then either posts to the platform matching the clicked view
 * id or copies the link. Posting runs on the main thread through ShareRunnable, and the result
 * comes back to this object's onStart and onComplete.
 */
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;

/**
 * Singleton created on the first getInstance call. It keeps that first activity and also receives
 * the post callbacks onStart() and onComplete().
 */
public class ShareManager
implements SocializeListeners.SnsPostListener
{
	/**
	 * Set once by getInstance, which checks and assigns without any locking.
	 */
	private static ShareManager instance;
	/**
	 * Static so ShareRunnable can post through it; every setShareMedia and postShare call in this
	 * class uses this one service.
	 */
	public static UMSocialService shareSdk;
	/**
	 * Used to build the handlers and images, inflate the share layout, reach the clipboard and
	 * post shares.
	 */
	Activity activity;
	
	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager(MainNavigator.getInstance().getActivity());
		}
		
		return instance;
	}
	
	private ShareManager(Activity activity) {
		this.activity = activity;
		shareSdk = UMServiceFactory.getUMSocialService("com.umeng.share");
		
		// All platform handlers are registered before shareSdk.getConfig().closeToast() runs.
		initSsoLibs();
		initWeixin();
		initSso();
		
		shareSdk.getConfig().closeToast();
	}
	
	/**
	 * The listener gets every share-button click before the popup closes; onShareClick dispatches
	 * on the id of that clicked view.
	 */
	public void showShareDialog(View.OnClickListener listener) {
		DialogHandler.BottomPopupDialog dialog = DialogHandler.createBottomPopup();
		
		// With a non-null root, View.inflate attaches the layout to the root and returns the root,
		// so mainLayout is dialog.itemLayout and the lookups below search the whole item area.
		View mainLayout = View.inflate(activity, R.layout.bottom_share_layout, dialog.itemLayout);
		// One listener instance serves all six buttons.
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
		// Sina is registered through the config's SSO handler, while QQ, QZone and WeChat handlers
		// register themselves with addToSocialSDK.
		shareSdk.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());

	}
	
	private void initSsoLibs() {
		// QZone and QQ handlers take the same QQ credentials.
		com.umeng.socialize.sso.QZoneSsoHandler qzone = new com.umeng.socialize.sso.QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
		qzone.addToSocialSDK();
		
		com.umeng.socialize.sso.UMQQSsoHandler qq = new com.umeng.socialize.sso.UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
		qq.addToSocialSDK();
	}
	
	private void initWeixin() {
		com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity, WEIXIN_APP_ID, WEIXIN_APP_SECRET);
		wxHandler.showCompressToast(false);
		wxHandler.addToSocialSDK();
		
		// A second WeChat handler with the same credentials; it differs from the first only by
		// setToCircle(true).
		com.umeng.socialize.weixin.controller.UMWXHandler circleWxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity, WEIXIN_APP_ID, WEIXIN_APP_SECRET);
		circleWxHandler.setToCircle(true);
		circleWxHandler.showCompressToast(false);
		circleWxHandler.addToSocialSDK();
	}
	
	/**
	 * Sina gets one text made of text, a space and the link, and title is ignored; for example,
	 * text "abc" and link "u" give "abc u". The image is attached only for a non-null bitmap.
	 */
	public void shareToSina(String title, String text, String linkURL, Bitmap bitmap) {
		shareSdk.setShareContent(text + " " + linkURL);
		UMImage image = new UMImage(activity, bitmap);
		if( bitmap != null )
			shareSdk.setShareMedia((UMediaObject) image);
	}
	
	/**
	 * Each field is set only when non-empty or non-null, whereas the QZone and WeChat methods set
	 * title, text and link unconditionally.
	 */
	public void shareToQQ(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.media.QQShareContent content = new com.umeng.socialize.media.QQShareContent();
		if( !TextUtils.isEmpty(title) )
			content.setTitle(title);
		if( !TextUtils.isEmpty(linkURL) )
			content.setTargetUrl(linkURL);
		if( !TextUtils.isEmpty(text) )
			content.setShareContent(text);
		if( bitmap != null )
			content.setShareImage(new UMImage(activity, bitmap));
		shareSdk.setShareMedia(content);
	}
	
	public void shareToQZone(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.media.QZoneShareContent qzone = new com.umeng.socialize.media.QZoneShareContent();
		qzone.setShareContent(text);
		qzone.setTitle(title);
		if( bitmap != null )
			qzone.setShareImage(new UMImage(activity, bitmap));
		qzone.setTargetUrl(linkURL);
		shareSdk.setShareMedia(qzone);
	}
	
	public void shareToWeixin(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.weixin.media.WeiXinShareContent weixin = new com.umeng.socialize.weixin.media.WeiXinShareContent();
		weixin.setShareContent(text);
		weixin.setTitle(title);
		weixin.setTargetUrl(linkURL);
		if( bitmap != null )
			weixin.setShareImage(new UMImage(activity, bitmap));
		shareSdk.setShareMedia(weixin);
	}
	
	public void shareToWeixinCircle(String title, String text, String linkURL, Bitmap bitmap) {
		com.umeng.socialize.weixin.media.CircleShareContent weixinCircle = new com.umeng.socialize.weixin.media.CircleShareContent();
		weixinCircle.setShareContent(text);
		weixinCircle.setTitle(title);
		if( bitmap != null )
			weixinCircle.setShareImage(new UMImage(activity, bitmap));
		weixinCircle.setTargetUrl(linkURL);
		shareSdk.setShareMedia(weixinCircle);
	}
	
	/**
	 * Deferred to the main thread through TaskExecutor, so it posts whatever content is set on
	 * shareSdk when the runnable runs.
	 */
	public void shareOnPlatform(SHARE_MEDIA media) {
		ShareRunnable runnable = new ShareRunnable(this, media);
		TaskExecutor.getInstance().runOnMainThread(runnable);
	}
	
	@Override
	public void onStart() {
		// DebugLog.info produces no output, so the start of a share has no visible effect.
		DebugLog.info("thirdPartShare", "分享开始");
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		// Only status 200 counts as success and triggers the share-score request with an empty
		// parameter list; any other status shows the failure toast.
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

	public void onShareClick(View v, String linkURL, String title) {
		// A single space serves as body text for QZone, QQ and WeChat.
		String content = " ";
		// Both logos are decoded again on every call: the round one goes to QZone, Sina and
		// WeChat, the rectangular one to QQ and WeChat Circle.
		Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo_round);
		Bitmap thumb_logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo_rect);
		
		shareToQZone(title, content, linkURL, logo);
		shareToQQ(title, content, linkURL, thumb_logo);
		// Sina's text is the title, so title "T" and link "L" post "T L".
		shareToSina("", title, linkURL, logo);
		shareToWeixin(title, content, linkURL, logo);
		// The circle content uses the title as both title and text.
		shareToWeixinCircle(title, title, linkURL, thumb_logo);
		
		// Content for every platform is already set before this switch. An id with no case leaves
		// it set but posts nothing, and the copy-links case only places the link on the clipboard
		// as plain text.
		switch(v.getId())
		{
		case R.id.share_weixin:
			shareOnPlatform(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.share_qq:
			shareOnPlatform(SHARE_MEDIA.QQ);
			break;
		case R.id.share_sina:
			shareOnPlatform(SHARE_MEDIA.SINA);
			break;
		case R.id.share_copy_links:
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(linkURL);
			ToastHandler.show("已成功复制到剪切板");
			break;
		case R.id.share_weixin_circle:
			shareOnPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.share_qq_zone:
			shareOnPlatform(SHARE_MEDIA.QZONE);
			break;
		default:
			break;
		}
	}	
}
