/*
 * Shows a fixed map point and can turn it into a blurred backdrop. showLocation builds a
 * gesture-free map centred on the given coordinates and adds it beneath the frame's other
 * children. takeScreenshot later asks that map for a bitmap, and onMapScreenShot blurs it and lays
 * a translucent white layer over it. The result is installed either as the window background or as
 * the map's foreground. The callback and full-screen flag are stored between the request and the
 * reply, so only the most recent request's settings apply.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.BlurUtils;
import com.telverex.ziyou.tools.ResourceUtils;

public class MessageMapView extends FrameLayout implements AMap.OnMapScreenShotListener {

	public MapView getMapView() {
		return mapView;
	}

	Context context;

	public MessageMapView(Context context) {
		super(context);
		this.context = context;
	}

	public MessageMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private AMap map;
	private MapView mapView;

	public void showLocation(double latitude, double longitude, AMap.OnMapLoadedListener l, Bundle bundle) {
		mapView = new MapView(MainNavigator.getInstance().getActivity());
		mapView.onCreate(bundle);
		map = mapView.getMap();
		map.getUiSettings().setAllGesturesEnabled(false);
		map.getUiSettings().setScaleControlsEnabled(false);
		// 禁止显示指南针
		map.getUiSettings().setCompassEnabled(false);
		// 禁止显示比例尺
		map.getUiSettings().setScaleControlsEnabled(false);
		// 禁止显示zoom键
		map.getUiSettings().setZoomControlsEnabled(false);
		map.moveCamera(CameraUpdateFactory.zoomTo(ResourceUtils.getInteger(R.integer.mapZoom)));
		// The zoom is applied instantly and the camera is then animated to the coordinates, so the
		// map opens at the configured zoom and pans to the point.
		map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
		if (l != null) {
			map.setOnMapLoadedListener(l);
		}
		addView(mapView, 0);
		AppEngine.addMapView(mapView);
	}

	public void takeScreenshot(ScreenShotCallback callback, AMap.OnMapScreenShotListener listener) {
		takeScreenshot(callback, listener, false);
	}

	/**
	 * If showLocation has not run, map is null and no screenshot is requested, so the callback
	 * stored here never fires. A non-null listener receives the bitmap instead of this view; the
	 * blur and callback below then run only if that listener forwards to onMapScreenShot.
	 */
	public void takeScreenshot(ScreenShotCallback callback, AMap.OnMapScreenShotListener listener, boolean fullScreen) {
		this.callback = callback;
		this.fullScreen = fullScreen;
		if (map != null) {
			map.getMapScreenShot(listener != null ? listener : this);// 设置MapViews的截屏监听
		}
	}

	private boolean fullScreen;

	// 对地图截屏的回调函数
	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		// A null bitmap is ignored, and the callback is not called.
		if (bitmap != null) {
			Drawable[] d = new Drawable[2];
			d[0] = new BitmapDrawable(AppEngine.getAppContext().getResources(),
					BlurUtils.blurViewSnapshot(bitmap, mapView));
			d[1] = new ColorDrawable(Color.WHITE);
			// The white layer's alpha comes from a resource integer in Drawable's 0–255 range;
			// higher values wash out more of the blurred map.
			d[1].setAlpha(ResourceUtils.getInteger(R.integer.map_alpha));
			android.graphics.drawable.LayerDrawable l = new LayerDrawable(d);
			if (fullScreen) {
				MainNavigator.getInstance().getActivity().getWindow().getDecorView().setBackgroundDrawable(l);
				// In full-screen mode the blurred image becomes the window background, and this
				// view is hidden so it does not cover it.
				setVisibility(View.INVISIBLE);
			} else {
				mapView.setForeground(l);
			}
			// 前景替换为模糊处理后的截屏图
			// 如果完全加载完成了也要通知一下回调哦
			if (callback != null) {
				callback.onDone();
			}
		}
	}

	private ScreenShotCallback callback;

	public interface ScreenShotCallback {
		public void onDone();
	}

}
