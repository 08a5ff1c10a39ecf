/*
 * Builds the invite-friends screen once in the constructor and lets the user share an invitation
 * or copy a link. The constructor inflates the layout, adds a title bar with a back button and a
 * title, and registers the fragment as click listener on six share buttons. onCreateView only
 * hands back that prebuilt view. On each click, onClick first registers share content for five
 * platforms with the ShareManager singleton, choosing place-specific or generic text from the
 * place HomeNavigator reports. Only then does it act on the clicked button: a platform share, or
 * copying the link to the clipboard with a toast.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ShareManager;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 邀请好友
 */
public class InviteFragment extends BaseFragment implements View.OnClickListener {
	private Context context;
	/**
	 * Built once by the constructor and returned by every onCreateView call.
	 */
	private ViewGroup rootView;

	public InviteFragment() {
		setClassName(InviteFragment.class.getName());
		context = AppEngine.getAppContext();
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same rootView is returned every time, and a view can have only one parent, so it is
		// detached from the container it was last added to; adding it again while still attached
		// would throw.
		if (rootView.getParent() != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
		return rootView;
	}

	private void initViews() {
		createRootView();
		initTitleBar();
		bindShareButtons();
	}

	private void createRootView() {
		// Inflated with a null parent, so the layout root's own size attributes are not applied;
		// the next statement sets MATCH_PARENT in both directions instead.
		rootView = (ViewGroup) View.inflate(context, R.layout.invite_layout, null);
		rootView.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void initTitleBar() {
		TitleBar titleBar = new TitleBar(context);
		rootView.addView(titleBar);

		View backButton = titleBar.addItem(1, R.drawable.title_left_back);
		backButton.setOnClickListener(new InviteCloseClickListener(this));
		backButton.setPadding(0, 0, ViewUtils.dpToPx(context, 15), 0);

		// The cast selects the String overload of addItem; the text is set on the returned
		// TextView right after.
		TextView titleText = titleBar.addItem(2, (String) null);
		titleText.setText("邀请好友");
	}

	private void bindShareButtons() {
		// All six buttons share this fragment's onClick, which tells them apart by view id.
		rootView.findViewById(R.id.share_weixin).setOnClickListener(this);
		rootView.findViewById(R.id.share_weixin_circle).setOnClickListener(this);
		rootView.findViewById(R.id.share_qq).setOnClickListener(this);
		rootView.findViewById(R.id.share_qq_zone).setOnClickListener(this);
		rootView.findViewById(R.id.share_sina).setOnClickListener(this);
		rootView.findViewById(R.id.share_copy_links).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Content for every platform is rebuilt on each click, whichever button was pressed,
		// including the copy-link button.
		ShareManager shareManager = ShareManager.getInstance();
		// The round logo goes to Weixin, Sina and QQ, the rectangular one to Weixin circle and
		// QZone.
		Bitmap roundIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo_round);
		Bitmap rectIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo_rect);

		// without a place name the generic share content is used
		Topic place = HomeNavigator.getInstance().getPlaceInfo();
		// TextUtils.isEmpty treats null as empty, so a null name also gets the generic content.
		// The Topic returned by getPlaceInfo must not itself be null.
		if (TextUtils.isEmpty(place.getName())) {
			shareManager.shareToWeixin("字由，与附近的人产生共鸣", "基于位置的社区，连接同一个区域的人", "http://www.share-home.example/", roundIcon);
			shareManager.shareToWeixinCircle("字由，与附近的人产生共鸣", "基于位置的社区，连接同一个区域的人",
					"http://www.share-home.example/", rectIcon);
			// Sina gets an empty first argument and the headline as its second, unlike the other
			// platforms.
			shareManager.shareToSina("", "字由，与附近的人产生共鸣", "http://www.share-home.example/", roundIcon);
			shareManager.shareToQQ("字由，与附近的人产生共鸣", "基于位置的社区，连接同一个区域的人", "http://www.share-home.example/", roundIcon);

			// QZone gets the same headline as both its first and second argument.
			shareManager.shareToQZone("字由，与附近的人产生共鸣", "字由，与附近的人产生共鸣", "http://www.share-home.example/", rectIcon);
		} else {
			shareManager.shareToWeixin(place.getName() + "专属社区", "仅在" + place.getName() + "内才可以互动，你也来看看吧",
					"http://www.share-home.example/", roundIcon);
			shareManager.shareToWeixinCircle(place.getName() + "专属社区", "仅在" + place.getName() + "内才可以互动，你也来看看吧",
					"http://www.share-home.example/", rectIcon);
			shareManager.shareToSina("", "我发现了一个" + place.getName() + "专属社区，你也来看看吧", "http://www.share-home.example/", roundIcon);
			shareManager.shareToQQ(place.getName() + "专属社区", "仅在" + place.getName() + "内才可以互动，你也来看看吧",
					"http://www.share-home.example/", roundIcon);
			shareManager.shareToQZone("我发现了一个" + place.getName() + "专属社区，你也来看看吧", "我发现了一个" + place.getName() + "专属社区，你也来看看吧",
					"http://www.share-home.example/", rectIcon);
		}

		// The content registered above must already be set before shareOnPlatform runs, so this switch has
		// to stay after it.
		switch (view.getId()) {
		// Each platform case shares whatever content was registered for that platform above.
		case R.id.share_weixin:
			ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.WEIXIN);
			break;

		case R.id.share_weixin_circle:
			ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;

		case R.id.share_qq:
			ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.QQ);
			break;

		case R.id.share_qq_zone:
			ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.QZONE);
			break;

		case R.id.share_sina:
			ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.SINA);
			break;

		case R.id.share_copy_links:
			// Uses the android.text ClipboardManager; setText puts the plain link string on the
			// clipboard before the toast confirms it.
			ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			manager.setText("http://www.share-home.example/");
			ToastHandler.show("已成功复制到剪切板");
			break;

		// Any other id does nothing, though the share content above has still been registered.
		default:
			break;
		}
	}

}
