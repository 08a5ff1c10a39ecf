/*
 * Draws a four-bar page indicator for the guide. The bar at fragment.currentPage is tall and uses
 * its own entry in colors, while the rest are short and use inactiveColor. currentPage is read on
 * every draw, so the view must be invalidated after a page change.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class GuideIndicatorView extends View {

    final int[] colors;
    final int inactiveColor;
    final GuideFragment fragment;

    GuideIndicatorView(
            GuideFragment fragment,
            Context context,
            int[] colors,
            int inactiveColor) {
        super(context);
        this.fragment = fragment;
        this.colors = colors;
        this.inactiveColor = inactiveColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);

        // The width is split into 13 units, with 3 gaps of one unit and 4 bars of 2.5 units. For
        // example, width 520 gives spaceWidth 40 and bodyWidth (520 - 120) / 4 = 100.
        int spaceWidth = getWidth() / 13;
        int bodyWidth = (getWidth() - spaceWidth * 3) / 4;
        int bodyHeight;
        for (int i = 0; i < 4; i++) {
            if (i == fragment.currentPage) {
                paint.setColor(colors[i]);
                bodyHeight = getHeight() / 2;
            } else {
                paint.setColor(inactiveColor);
                // For example, with height 106 the active bar is 53 px tall and an inactive one is
                // 20 px (106 / 5.3). The corner radius of half the height rounds the ends fully.
                bodyHeight = (int) (getHeight() / 5.3);
            }
            int left = (bodyWidth + spaceWidth) * i;

            RectF oval = new RectF(
                    left,
                    getHeight() / 2 - bodyHeight / 2,
                    left + bodyWidth,
                    getHeight() / 2 + bodyHeight / 2);

            canvas.drawRoundRect(oval, bodyHeight / 2, bodyHeight / 2, paint);
        }
    }
}
