/*
 * Draws one dot per emoji page in a centred row. The dot of the pager's current page uses
 * selectedColor and the rest use unselectedColor. The current page is read at draw time, so the
 * dots change only when the view is redrawn.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * View for showing pager dots
 */
class PageDotsView extends View {

    final EmojiPan pan;
    final int totalWidth;
    final ViewPager pager;
    final Paint paint;
    final int selectedColor;
    final int unselectedColor;
    final int dotSize;
    final int dotSpacing;

    PageDotsView(EmojiPan pan, Context context,
                        int totalWidth, ViewPager pager, Paint paint,
                        int selectedColor, int unselectedColor, int dotSize, int dotSpacing) {
        super(context);
        this.pan = pan;
        this.totalWidth = totalWidth;
        this.pager = pager;
        this.paint = paint;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.dotSize = dotSize;
        this.dotSpacing = dotSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Shifting by half the leftover width centres a row that is totalWidth pixels wide.
        canvas.translate((getWidth() - totalWidth) / 2, 0);
        for(int i = 0;i < pan.emojis.length;i++) {
            if(i == pager.getCurrentItem()) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            // Dot i is centred at (dotSize+dotSpacing)*i + dotSize/2 using integer maths. With
            // dotSize 10 and spacing 6, dot 2 sits at x=37 with radius 5, vertically centred.
            canvas.drawCircle((dotSize + dotSpacing) * i + dotSize / 2, getHeight() / 2, dotSize / 2, paint);
        }
        canvas.restore();
    }
}
