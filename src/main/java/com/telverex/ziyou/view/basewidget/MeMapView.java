/*
 * Hosts a non-interactive AMap 2D map that shows the device's own location marker. loadMap creates
 * the MapView and hands its map to the LocationTracker singleton. It then strips gestures and
 * on-screen controls, applies the configured zoom and a custom location icon, and inserts the map
 * beneath any existing children. Nothing is shown until loadMap is called, and the caller's
 * listener is told when the map finishes loading.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.ResourceUtils;

public class MeMapView extends FrameLayout {

	Context context;

	public MeMapView(Context context) {
		super(context);
	}

	public MeMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	MapView mapView;

	public void loadMap(AMap.OnMapLoadedListener l) {
		// The MapView is built with the navigator's current activity rather than this view's own
		// context, and that activity is kept in the field.
		context = MainNavigator.getInstance().getActivity();
		mapView = new MapView(context);
		// Restores map state from the bundle kept by AppEngine; getMap is read only after
		// onCreate.
		mapView.onCreate(AppEngine.getSavedBundle());
		map = mapView.getMap();
		final LocationTracker t = LocationTracker.getInstance();
		t.setMap(map);
		map.getUiSettings().setAllGesturesEnabled(false);
		map.getUiSettings().setScaleControlsEnabled(false);
		// 禁止显示指南针
		map.getUiSettings().setCompassEnabled(false);
		// 禁止显示比例尺
		map.getUiSettings().setScaleControlsEnabled(false);
		// 禁止显示zoom键
		map.getUiSettings().setZoomControlsEnabled(false);
		// 禁止使用定位按钮
		map.getUiSettings().setMyLocationButtonEnabled(false);
		// 显示定位图层
		map.setMyLocationEnabled(true);
		map.moveCamera(CameraUpdateFactory.zoomTo(
				ResourceUtils.getInteger(R.integer.mapZoom)));
		MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));// 设置小蓝点的图标
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		map.setMyLocationStyle(myLocationStyle);
		// Index 0 keeps the map below views declared inside this frame. Each call adds another
		// MapView, and the field keeps only the latest one.
		addView(mapView, 0);
		AppEngine.addMapView(mapView);
		map.setOnMapLoadedListener(l);
	}

	/**
	 * Null until loadMap runs.
	 */
	private AMap map;

}
