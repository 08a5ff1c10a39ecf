/*
 * Draws its own track and knob on a CompoundButton, so checked state, clicks and the checked
 * listener come from the platform class. animatedValue is the one drawing state: setChecked and
 * size changes jump it to an end, toggle animates it through SwitchValueListener, and onDraw reads
 * it to place the knob and blend the track colour.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.nineoldandroids.animation.ValueAnimator;
import com.telverex.ziyou.R;

/**
 * An on/off switch: a tap slides the knob over, and the new state is set (and the checked
 * listener told) when the slide ends.
 */
public class SwitchButton extends CompoundButton {

    /** The knob's offset from the left, in px; the animation moves it. */
    int animatedValue;
    private int btnWidth, btnHeight, btnRadius, btnStroke;
    private int bgColorUnSelected, bgColorSelected, sliderUnSelected, sliderSelected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.switchButton);
        btnWidth = a.getDimensionPixelSize(R.styleable.switchButton_btn_width, (int) (50 * density));
        btnHeight = a.getDimensionPixelSize(R.styleable.switchButton_btn_height, (int) (30 * density));
        btnRadius = a.getDimensionPixelSize(R.styleable.switchButton_btn_radius, btnHeight / 2);
        btnStroke = a.getDimensionPixelSize(R.styleable.switchButton_btn_stroke, (int) (2 * density));
        bgColorUnSelected = a.getColor(R.styleable.switchButton_btn_bgColor_unSelected, Color.parseColor("#e5e5e5"));
        bgColorSelected = a.getColor(R.styleable.switchButton_btn_bgColor_selected, Color.parseColor("#1fb5ac"));
        sliderUnSelected = a.getColor(R.styleable.switchButton_btn_slider_unSelected, Color.WHITE);
        sliderSelected = a.getColor(R.styleable.switchButton_btn_slider_selected, Color.WHITE);
        a.recycle();
        setClickable(true);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        // The CompoundButton constructor may call setChecked before these sizes are read, when
        // travel() is 0, so the knob is placed again here.
        animatedValue = isChecked() ? travel() : 0;
    }

    /** How far the knob moves: the width less the knob. */
    private int travel() {
        // Before layout the size is 0, so the attribute sizes are used: 50 by 30 dp at density 2
        // gives 100 minus 60, a 40 px travel.
        int w = getWidth() > 0 ? getWidth() : btnWidth;
        int h = getHeight() > 0 ? getHeight() : btnHeight;
        return Math.max(0, w - h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(btnWidth, widthMeasureSpec), resolveSize(btnHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The real size changes travel(), so a resting knob is moved to the new end; a running
        // slide is left alone.
        if (animator == null || !animator.isRunning()) animatedValue = isChecked() ? travel() : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // While a slide runs the animator owns the knob, so only the checked state changes here.
        if (animator == null || !animator.isRunning()) {
            animatedValue = checked ? travel() : 0;
            invalidate();
        }
    }

    /** A tap slides the knob to the other side; SwitchCheckListener sets the state at the end. */
    @Override
    public void toggle() {
        // Taps during a slide are ignored; a new slide starts from wherever the knob is now.
        if (animator != null && animator.isRunning()) return;
        boolean target = !isChecked();
        animator = ValueAnimator.ofInt(animatedValue, target ? travel() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new SwitchValueListener(this));
        animator.addListener(new SwitchCheckListener(this, target));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // How far along the knob is, from 0 to 1: 20 px of a 40 px travel gives 0.5, a
        // half-blended track and the selected knob colour. A zero travel counts as 0.
        float fraction = travel() == 0 ? 0 : Math.min(1f, animatedValue / (float) travel());
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(bgColorUnSelected, bgColorSelected, fraction));
        // setColor resets alpha, so the disabled half alpha has to be applied after each setColor.
        if (!isEnabled()) paint.setAlpha(128);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, btnRadius, btnRadius, paint);
        paint.setColor(fraction >= 0.5f ? sliderSelected : sliderUnSelected);
        if (!isEnabled()) paint.setAlpha(128);
        // The knob's centre sits h/2 right of animatedValue, and a radius btnStroke less than h/2
        // leaves a ring of track around it.
        canvas.drawCircle(animatedValue + h / 2f, h / 2f, h / 2f - btnStroke, paint);
    }

    private static int blend(int from, int to, float f) {
        // Linear per channel: halfway from red 0 to 200 gives 100. Color.rgb makes the result
        // opaque, dropping both colours' alpha.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.rgb(r, g, b);
    }
}
