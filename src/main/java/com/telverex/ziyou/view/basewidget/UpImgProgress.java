/*
 * Draws an upload-progress overlay over whatever lies beneath the view. setProgress clamps and
 * stores a percentage and asks for a redraw, and onDraw paints a translucent black band from the
 * top edge down, with the percentage centred in white.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telverex.ziyou.tools.ViewUtils;

/**
 * The upload progress over the picture thumbnail: a dark veil over the part not yet uploaded and
 * the percentage; at 100 nothing is drawn.
 */
public class UpImgProgress extends View {
    private int progress;
    private final Paint veil = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UpImgProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        veil.setColor(Color.argb(128, 0, 0, 0));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(ViewUtils.spToPx(context, 12));
    }

    /** progress: 0 to 100. */
    public void setProgress(int progress) {
        // Clamping turns 150 into 100 and -5 into 0. invalidate then schedules onDraw with the new
        // value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 100) return;
        int w = getWidth(), h = getHeight();
        // At 30 on a 200 px tall view the veil spans 0 to 140 px, so the done part shows from the
        // bottom up.
        canvas.drawRect(0, 0, w, h * (100 - progress) / 100f, veil);
        // Subtracting half of ascent plus descent centres the glyphs on the middle line instead of
        // putting the baseline there.
        canvas.drawText(progress + "%", w / 2f, h / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
