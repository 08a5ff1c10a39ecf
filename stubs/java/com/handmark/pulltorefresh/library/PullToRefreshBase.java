// A stand-in for Handmark's Android-PullToRefresh (the app's modified fork), not the real library:
// a view that holds a scrolling view between a header and a footer; pulling the view past its top
// (or its bottom) by more than the header height and letting go starts a refresh, which calls the
// OnRefreshListener2 until onRefreshComplete. Only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Lacks the real library's MANUAL_REFRESH_ONLY mode, which allows refreshes started in code
     * but no pulls.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Lacks the real library's MANUAL_REFRESHING and OVERSCROLLING states; here a refresh started
     * by setRefreshing is plain REFRESHING.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A pull moves the view by half the finger's way. */
    static final float FRICTION = 2.0f;

    private final T refreshableView;
    final FrameLayout refreshableViewWrapper;
    private final Label header;
    private final Label footer;
    private final int labelHeight;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshed: PULL_FROM_START (header) or PULL_FROM_END (footer). */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener2<T> refreshListener;
    private boolean mAutoLoadWhenGetBottom;
    boolean canChildReceiveTouchEvent = true;

    private boolean beingDragged;
    private float initialY, lastY, lastX;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        labelHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        header = new Label(context);
        footer = new Label(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, labelHeight));
        addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, labelHeight));
        // header and footer lie just outside the visible area until a pull scrolls them in
        setPadding(0, -labelHeight, 0, -labelHeight);
        if (attrs != null) readMode(context, attrs);
        updateLabels();
    }

    /** The app's layouts may give the mode as the ptrMode attribute (the app's own resource). */
    private void readMode(Context context, AttributeSet attrs) {
        int attr = context.getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
        if (attr == 0) return;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int value = a.getInt(0, -1);
        a.recycle();
        if (value == 0) setMode(Mode.DISABLED);
        else if (value == 1) setMode(Mode.PULL_FROM_START);
        else if (value == 2) setMode(Mode.PULL_FROM_END);
        else if (value == 3) setMode(Mode.BOTH);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first content at its top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last content at its bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final State getState() {
        return state;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (state != State.REFRESHING) {
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final boolean ismAutoLoadWhenGetBottom() {
        return mAutoLoadWhenGetBottom;
    }

    /** With this on, a list scrolled to its last row loads more as a pull from the end would. */
    public final void setmAutoLoadWhenGetBottom(boolean autoLoad) {
        this.mAutoLoadWhenGetBottom = autoLoad;
    }

    /** With false, the rows of the refreshable view get no more touch of the current gesture. */
    public final void setCanChildRecevieTouchEvent(boolean canReceive) {
        this.canChildReceiveTouchEvent = canReceive;
    }

    /** Whether the enabled mode could start a pull at the view's present scroll position. */
    public final boolean isReadyForPull() {
        return (mode.permitsPullFromStart() && isReadyForPullStart())
                || (mode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh from the start (or from the end, when only that is enabled) and calls the
     * listener; doScroll shows the header. With the mode DISABLED nothing happens.
     */
    public final void setRefreshing(boolean doScroll) {
        if (isRefreshing() || mode == Mode.DISABLED) return;
        startRefresh(mode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END, doScroll);
    }

    public final void onRefreshComplete() {
        if (state != State.RESET) onReset();
    }

    /** Back to the unpulled position. */
    public void onReset() {
        // Jumps back at once with scrollTo, just as startRefresh jumps to show a label; the real
        // library animates both moves with a smooth scroll.
        beingDragged = false;
        setState(State.RESET);
        scrollTo(0, 0);
    }

    public void setPullLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) header.pullLabel = label;
        if (mode.permitsPullFromEnd()) footer.pullLabel = label;
        updateLabels();
    }

    public void setRefreshingLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) header.refreshingLabel = label;
        if (mode.permitsPullFromEnd()) footer.refreshingLabel = label;
        updateLabels();
    }

    public void setReleaseLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) header.releaseLabel = label;
        if (mode.permitsPullFromEnd()) footer.releaseLabel = label;
        updateLabels();
    }

    /** Called by subclasses when their view reached its end with auto-load on. */
    final void onBottomReached() {
        if (mAutoLoadWhenGetBottom && state == State.RESET && mode.permitsPullFromEnd()) {
            startRefresh(Mode.PULL_FROM_END, true);
        }
    }

    private void startRefresh(Mode from, boolean doScroll) {
        currentMode = from;
        setState(State.REFRESHING);
        if (doScroll) scrollTo(0, from == Mode.PULL_FROM_START ? -labelHeight : labelHeight);
        if (refreshListener != null) {
            if (from == Mode.PULL_FROM_START) refreshListener.onPullDownToRefresh(this);
            else refreshListener.onPullUpToRefresh(this);
        }
    }

    private void setState(State state) {
        this.state = state;
        updateLabels();
    }

    private void updateLabels() {
        header.show(currentMode == Mode.PULL_FROM_START ? state : State.RESET);
        footer.show(currentMode == Mode.PULL_FROM_END ? state : State.RESET);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            lastX = event.getX();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            checkDrag(event);
        }
        return beingDragged;
    }

    /** A move of more than the touch slop, mostly vertical, toward an end the view is at, starts a pull. */
    private void checkDrag(MotionEvent event) {
        float dy = event.getY() - lastY, dx = event.getX() - lastX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                beginDrag(Mode.PULL_FROM_START, event.getY());
            } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                beginDrag(Mode.PULL_FROM_END, event.getY());
            }
        }
    }

    private void beginDrag(Mode from, float y) {
        beingDragged = true;
        currentMode = from;
        initialY = lastY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) checkDrag(event);
                if (!beingDragged) return true;
                lastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) return false;
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(currentMode, true);
                } else {
                    onReset();
                }
                return true;
        }
        return false;
    }

    private void pullEvent() {
        // negative scroll shows the header, positive the footer
        int value = currentMode == Mode.PULL_FROM_START
                ? -Math.round(Math.max(lastY - initialY, 0) / FRICTION)
                : Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        // Nothing limits how far the pull goes here; the real library clamps the header scroll to
        // a maximum pull distance.
        scrollTo(0, value);
        if (value == 0) {
            if (state != State.RESET) setState(State.RESET);
        } else if (Math.abs(value) < labelHeight) {
            if (state != State.PULL_TO_REFRESH) setState(State.PULL_TO_REFRESH);
        } else if (state != State.RELEASE_TO_REFRESH) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    /** The header or footer: a spinner while refreshing, and the label of the state. */
    static final class Label extends LinearLayout {
        CharSequence pullLabel = "下拉刷新";
        CharSequence releaseLabel = "松开刷新";
        CharSequence refreshingLabel = "正在加载…";
        final ProgressBar progress;
        final TextView text;

        Label(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            text = new TextView(context);
            text.setPadding(20, 0, 0, 0);
            addView(progress);
            addView(text);
        }

        void show(State state) {
            progress.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
            text.setText(state == State.REFRESHING ? refreshingLabel
                    : state == State.RELEASE_TO_REFRESH ? releaseLabel : pullLabel);
        }
    }
}
