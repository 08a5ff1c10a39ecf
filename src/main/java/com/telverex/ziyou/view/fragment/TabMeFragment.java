/*
 * Builds the "me" tab once: a ListenRelativeLayout holding me_layout, a map view with a ripple
 * layout inside it, and the myStuff panel of entry buttons. The ripple runs or stops with onStart,
 * onStop, onHiddenChanged and map load. Touch events reach interceptTouch through the layout's
 * listener; a downward drag stretches the map and pushes the panel down by half the damped offset,
 * and any other action after a drag springs both back.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.view.basewidget.MeMapView;
import com.telverex.ziyou.view.basewidget.RippleLayout;
import com.telverex.ziyou.view.basewidget.TitleBar;
import com.telverex.ziyou.view.basewidget.listenlayout.ListenRelativeLayout;
import com.telverex.ziyou.view.basewidget.listenlayout.TouchInterceptListener;

/**
 * 我模块的首页
 */
public class TabMeFragment extends BaseFragment implements AMap.OnMapLoadedListener, TouchInterceptListener {

    private Context context;
    private ListenRelativeLayout listenLayout;
    private TitleBar titleBar;
    private TextView titleCountView;
    private ImageView settingsButton;
    private RippleLayout rippleLayout;
    private View mapView;
    private View myStuffView;
    /**
     * Y position of the last ACTION_DOWN; each move's offset is measured from it.
     */
    private float startY;
    /**
     * Damped drag distance of the current gesture; 0 when there is no downward drag.
     */
    private float offsetY;
    private PropertyValuesHolder scaleXHolder;
    private PropertyValuesHolder scaleYHolder;
    /**
     * Current map scale; 1 means no stretch is pending, which lets the release branch skip the
     * reset animation.
     */
    private float scale = 1;

    public TabMeFragment() {
        setClassName(TabMeFragment.class.getName());
        context = AppEngine.getAppContext();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (listenLayout.getParent() != null) {
            ((ViewGroup) listenLayout.getParent()).removeView(listenLayout);
        }
        return listenLayout;
    }

    /**
     * initTitleBar must run before the settings listener is attached at the end, because it
     * assigns settingsButton.
     */
    public void initViews() {
        listenLayout = new ListenRelativeLayout(context);
        listenLayout.setTouchListener(this);
        View.inflate(context, R.layout.me_layout, listenLayout);
        listenLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MeMapView meMapView = (MeMapView)listenLayout.findViewById(R.id.me_map_view);
        // This fragment is the map-loaded listener, so onMapLoaded starts the ripple.
        meMapView.loadMap(this);
        initTitleBar();
        mapView = listenLayout.findViewById(R.id.me_map_view);
        rippleLayout = (RippleLayout)mapView.findViewById(R.id.ripple_layout);
        myStuffView = listenLayout.findViewById(R.id.myStuff);
        myStuffView.findViewById(R.id.myYaks).setOnClickListener(new MyZiyouClickListener(this));
        myStuffView.findViewById(R.id.myReplies).setOnClickListener(new MyRepliedZiyouClickListener(this));
        myStuffView.findViewById(R.id.myFreedomPoint).setOnClickListener(new FreedomMeClickListener(this));
        myStuffView.findViewById(R.id.me_freedom_rule).setOnClickListener(new SendRuleClickListener(this));
        myStuffView.findViewById(R.id.feedback).setOnClickListener(new TopicMeClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
    }

    private void initTitleBar() {
        titleBar = (TitleBar) listenLayout.findViewById(R.id.titleBar);
        titleCountView = titleBar.addItem(1, (String) null);
        titleBar.addItem(2, "我");
        // Slot 3 is filled with the settings icon; the returned view is stored as settingsButton.
        settingsButton = titleBar.addItem(3, R.drawable.settings);
        titleCountView.setOnClickListener(new FreedomMeAltClickListener(this));
    }

    public void refreshTitleCount() {
        titleCountView.setText(Integer.toString(GlobalSettings.userScore));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The ripple is stopped while the tab is hidden and restarted when it is shown again.
        if (hidden) {
            rippleLayout.stop();
        }
        else {
            rippleLayout.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        rippleLayout.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        rippleLayout.stop();
    }

    @Override
    public void onMapLoaded() {
        rippleLayout.start();
    }

    @Override
    public int interceptTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag distance is divided by 1.2 and truncated to an int; for example, a 120
                // px drag gives an offset of 100.
                offsetY = (int) ((event.getY() - startY) / 1.2);
                if (offsetY > 0) {
                    // Both axes are scaled by (height + offset) / height; a 400 px map with offset
                    // 100 gives 1.25.
                    scale = (mapView.getMeasuredHeight() + offsetY )/mapView.getMeasuredHeight();
                    scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{1f, scale});
                    scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{1f, scale});
                    // Zero-duration animators apply the new values at once, so the map follows the
                    // finger.
                    ObjectAnimator.ofPropertyValuesHolder(mapView, new PropertyValuesHolder[]{scaleXHolder, scaleYHolder}).setDuration(0L).start();
                    // The panel moves by half the offset from its layout top; offset 100 moves it
                    // 50 px down.
                    ObjectAnimator.ofFloat(myStuffView, "y", new float[]{myStuffView.getTop(), myStuffView.getTop() + offsetY/2}).setDuration(0L).start();
                }
                else {
                    // A drag above the start point records no offset and scale 1.
                    offsetY = 0;
                    scale = 1;
                }
                break;
            default:
                // The default branch covers release, cancel and any other action; it animates both
                // views back over 350 ms only when a stretch is pending.
                if (scale != 1) {
                    scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{scale, 1f});
                    scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{scale, 1f});
                    ObjectAnimator.ofPropertyValuesHolder(mapView, new PropertyValuesHolder[]{scaleXHolder, scaleYHolder}).setDuration(350L).start();
                    ObjectAnimator.ofFloat(myStuffView, "y", new float[]{myStuffView.getTop() + offsetY/2, myStuffView.getTop()}).setDuration(350L).start();
                    offsetY = 0;
                    scale = 1;
                }
                break;
        }
        return 0;
    }
}
