/*
 * Shows one post's position on a static map under a title bar. The constructor stores the post and
 * the application context. onCreateView builds the bar layout once and returns that same layout
 * each time. The MapView comes later, in onSecondaryAnimationEnd: it is created from AppEngine's
 * saved bundle, its gestures and controls are turned off, and the camera zooms and then pans to
 * the post's latitude and longitude before the view is added below the bar and passed to
 * AppEngine.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;

public class MessageDetailMapFragment extends BaseFragment {

    private Context context;
    private MapView mapView;
    private LinearLayout contentLayout;
    private Post location;
    private TextView titleText;
    private ImageView backButton;

    /**
     * This constructor leaves location and context null, and initView and onSecondaryAnimationEnd
     * both read them, so only the Post constructor gives a working screen.
     */
    public MessageDetailMapFragment() {
    }

    public MessageDetailMapFragment(Post location) {
        setClassName(MessageDetailMapFragment.class.getName());
        this.location = location;
        this.context = AppEngine.getAppContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        // A view can have only one parent, so the cached layout is detached from its previous
        // container before it is returned for a new one.
        if (contentLayout.getParent() != null) {
            ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
        }
        return contentLayout;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Built only on the first call. Later calls keep the existing layout, including any
        // MapView already appended below the bar.
        if (contentLayout == null) {
            contentLayout = new LinearLayout(context);
            contentLayout.setBackgroundColor(ResourceUtils.getColor(R.color.line_color));
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TitleBar titleBar = new TitleBar(context);
            contentLayout.addView(titleBar);
            backButton = titleBar.addItem(1, R.drawable.title_left_back);
            titleText = titleBar.addItem(2, (String) null);
            titleText.setText("地图");
            backButton.setOnClickListener(new MessageDetailMapCloseListener(this));
            backButton.setPadding(0, 0, ViewUtils.dpToPx(context,15), 0);
        }
    }

    @Override
    protected void onSecondaryAnimationEnd() {
        // The map is created and appended below the title bar once, after the first enter
        // animation; a later pop-enter keeps it.
        if (!enterTransition) return;
        enterTransition = false;
        mapView = new MapView(context);
        mapView.onCreate(AppEngine.getSavedBundle());
        AMap aMap = mapView.getMap();
        // Gestures and on-map controls are turned off, so the map only displays the place and does
        // not respond to touch.
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The zoom level is applied instantly; only the move to the place is animated.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(ResourceUtils.getInteger(R.integer.mapZoom)));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        // Appended after the title bar, so in the vertical layout the map takes the space below
        // it.
        contentLayout.addView(mapView);
        AppEngine.addMapView(mapView);
    }
}
