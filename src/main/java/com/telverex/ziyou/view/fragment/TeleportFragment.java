/*
 * Shows a page for saving one commonly used position: a map centred on AppConstants' coordinates,
 * the topic's name, a save button and a feedback button. The constructor inflates the data-bound
 * layout, adds a title bar and picks the save button's state from the topic and the globally saved
 * position id. The map itself is created and configured only after the first enter animation ends.
 * showWarningDialog opens a confirm dialog whose agree button is handled by
 * TeleportSaveConfirmListener.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.databinding.TeleportLayoutBinding;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;

/**
 * 任意门
 */
public class TeleportFragment extends BaseFragment {

	TeleportLayoutBinding binding;
	/**
	 * The topic whose position may be saved; null is accepted and handled in initActions.
	 */
	Topic ziyouInfo;
	private View rootView;

	private Context context;

	public TeleportFragment() {

	}

	public TeleportFragment(Topic ziyouInfo) {
		this.setClassName(TeleportFragment.class.getName());
		this.context = AppEngine.getAppContext();
		this.ziyouInfo = ziyouInfo;
		initView();
	}

	@Override
	protected void onSecondaryAnimationEnd() {
		if (enterTransition) {
			enterTransition = false;
			// The map view is created here, with the app-wide saved bundle, rather than in the
			// constructor, so all map setup waits for the enter animation.
			binding.mapView.onCreate(AppEngine.getSavedBundle());
			AMap aMap = binding.mapView.getMap();
			// Gestures and the on-map controls are all switched off, so the map only displays a
			// fixed view.
			aMap.getUiSettings().setAllGesturesEnabled(false);
			aMap.getUiSettings().setScaleControlsEnabled(false);
			aMap.getUiSettings().setCompassEnabled(false);
			aMap.getUiSettings().setScaleControlsEnabled(false);
			aMap.getUiSettings().setZoomControlsEnabled(false);

			// The zoom level is applied at once, then the centre is animated to the app's current
			// coordinates.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(ResourceUtils.getInteger(R.integer.mapZoom)));
			aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppConstants.latitude, AppConstants.longitude)));
			AppEngine.addMapView(binding.mapView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is built once and reused, so it is detached from any earlier parent before
		// being returned.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	private void initView() {
		// Inflated with no parent and without attaching, which is why the root then gets explicit
		// MATCH_PARENT params.
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.teleport_layout, null, false);
		rootView = binding.getRoot();
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		initTitleBar();

		initActions();
	}

	private void initTitleBar() {
		TitleBar titleBar = new TitleBar(context);
		// Slot 1 is the back button and slot 2 the title. The bar is appended as the root's last
		// child, so the root must be a ViewGroup.
		titleBar.addItem(1, R.drawable.title_left_back).setOnClickListener(new TeleportBackClickListener(this));
		titleBar.addItem(2, "保存常用的位置");
		((ViewGroup) rootView).addView(titleBar);
	}

	private void initActions() {
		// A null topic, or topicId 0 or 1, gives the blocked state. Otherwise a count of 0 allows
		// one save, and any other count shows the button as saved and disables it.
		if (ziyouInfo == null || ziyouInfo.getTopicId() == 0 || ziyouInfo.getTopicId() == 1) {
			binding.nameText.setText("字由大学");
			binding.button.setBackgroundResource(R.drawable.bg_stroke_circle_gray);
			binding.button.setOnClickListener(new TeleportSaveBlockedListener(this));
		} else {
			// This test reads a globally saved position id, not this topic. Once any position is
			// saved, the button reads as saved and stays disabled.
			if (GlobalSettings.getSavedPositionId() == 0) {
				binding.nameText.setText(ziyouInfo.getName());
				binding.button.setEnabled(true);
				binding.button.setOnClickListener(new TeleportSubmitListener(this));
			} else {
				binding.button.setText("已保存");
				binding.button.setEnabled(false);
			}
		}

		// The feedback button is wired in every branch, including the blocked one.
		binding.feedbackButton.setOnClickListener(new TeleportTopicClickListener(this));
	}

	public void showWarningDialog() {
		// Only the dialog's agree button gets a listener here, and that listener also receives the
		// dialog itself.
		DialogHandler.ConfirmDialog dialog = DialogHandler.createConfirmDialog("你即将开启黑洞功能，保存后将不能修改，请保存经常使用的地理位置，以便离开后也能随时穿越回来！", null, null);
		dialog.agreeButton.setOnClickListener(new TeleportSaveConfirmListener(this, dialog));
		dialog.show();
	}
}
