package com.telverex.ziyou.view.basewidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The lists' pull down (refresh), pull up and auto-load at the bottom (load more). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListTest {

    private PullToRefreshListView list;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                calls.add("up");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(float... ys) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilComplete() {
        drag(100, 130, 150);
        assertEquals(PullToRefreshBase.State.RESET, list.getState());

        drag(100, 130, 250, 400);
        assertEquals(PullToRefreshBase.State.REFRESHING, list.getState());
        list.onRefreshComplete();
        assertEquals(PullToRefreshBase.State.RESET, list.getState());

        drag(400, 370, 250, 100);
        assertEquals(List.of("down", "up"), calls);
    }

    @Test
    public void reachingTheLastRowLoadsMoreWithAutoLoadOn() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
        shadowOf(Looper.getMainLooper()).idle();
        list.getRefreshableView().setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), calls);

        list.setmAutoLoadWhenGetBottom(true);
        list.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getRefreshableView().setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("up"), calls);
    }
}
