/*
 * Builds one centred circle view per ripple at construction, each with its own scale and fade
 * animators, and gathers them all into one AnimatorSet; start and stop only run or end that set.
 * The circles share the layout's paint, so colour and stroke are the same for all of them.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.telverex.ziyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that grow from the centre and fade, one after another, while started.
 */
public class RippleLayout extends RelativeLayout {

    private int color;
    private float strokeWidth;
    private float radius;
    private int duration;
    private int rippleNums;
    private float scale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RippleView> rippleViews = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean running;

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout);
        color = a.getColor(R.styleable.RippleLayout_color, Color.parseColor("#1fb5ac"));
        strokeWidth = a.getDimension(R.styleable.RippleLayout_strokeWidth, 0);
        radius = a.getDimension(R.styleable.RippleLayout_radius, 30 * density);
        duration = a.getInt(R.styleable.RippleLayout_duration, 3000);
        rippleNums = a.getInt(R.styleable.RippleLayout_rippleNums, 4);
        scale = a.getFloat(R.styleable.RippleLayout_scale, 4.0f);
        a.recycle();
        init();
    }

    private void init() {
        paint.setColor(color);
        // A stroke width draws rings; none draws filled circles.
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        // Each view fits the radius plus the stroke, so RippleView's drawn circle has exactly the
        // radius attribute; a 60 px radius with no stroke gives a 120 px view.
        int size = (int) (2 * (radius + strokeWidth));
        // Ripples are spaced evenly over one cycle: 3000 ms and 4 ripples give starts at 0, 750,
        // 1500 and 2250 ms. Math.max keeps a rippleNums of zero from dividing by zero, and a count
        // below one makes no views at all.
        long delay = duration / Math.max(1, rippleNums);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < rippleNums; i++) {
            RippleView rippleView = new RippleView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(rippleView, params);
            // Hidden until started, so the circles do not sit on screen at full opacity; stop
            // hides them again.
            rippleView.setVisibility(View.INVISIBLE);
            rippleViews.add(rippleView);
            // All three animators of a ripple share its delay and duration, so it grows and fades
            // together; a scale of 4 takes a circle to four times its size while alpha goes from 1
            // to 0.
            ObjectAnimator scaleX = ripple(ObjectAnimator.ofFloat(rippleView, "scaleX", 1.0f, scale), i * delay);
            ObjectAnimator scaleY = ripple(ObjectAnimator.ofFloat(rippleView, "scaleY", 1.0f, scale), i * delay);
            ObjectAnimator alpha = ripple(ObjectAnimator.ofFloat(rippleView, "alpha", 1.0f, 0f), i * delay);
            // Only the scaleX animator carries the listener, so it hears each ripple's events once
            // rather than three times.
            scaleX.addListener(new RippleShowListener(this, rippleView));
            animators.add(scaleX);
            animators.add(scaleY);
            animators.add(alpha);
        }
        animatorSet = new AnimatorSet();
        // Set on the AnimatorSet, the interpolator is passed down to every child animator.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    private ObjectAnimator ripple(ObjectAnimator animator, long startDelay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    public void start() {
        // The running flag makes repeated start calls have no effect while the set plays, and
        // makes stop do nothing when not started.
        if (!running) {
            running = true;
            animatorSet.start();
        }
    }

    public void stop() {
        if (running) {
            running = false;
            animatorSet.end();
            for (RippleView rippleView : rippleViews) {
                rippleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** One circle, drawn at its own centre. */
    public class RippleView extends View {
        public RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // r is half the view's shorter side, which is radius plus strokeWidth. Drawing at r
            // minus strokeWidth keeps the stroke, which is centred on the circle's edge, inside
            // the view.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(r, r, r - strokeWidth, paint);
        }
    }
}
