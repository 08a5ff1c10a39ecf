/*
 * Horizontal tab strip tied to a ViewPager. setTitles builds equal-weight TextView tabs.
 * setViewPager then registers a PageChangeForwarder on the pager and a PageClickListener on each
 * child, and selects the start page. updateSelectedTab recolours the tab texts, and
 * scrollIndicator stores a fractional tab position that dispatchDraw turns into a bar along the
 * bottom edge. Call the colour setters before setTitles, because tabs take colorTextNormal when
 * they are built. Call setTitles before setViewPager, because only the children present at that
 * moment get click listeners.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tabs for the pages of a ViewPager with a bar under the current tab that follows the swipe.
 * Each child is a tab (its text is the child, or the first TextView in it); a tap on a tab shows
 * its page.
 */
public class ViewPagerIndicator extends LinearLayout {

    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Two tabs across by default; setTitles overwrites this with its count.
     */
    private int visibleTabCount = 2;
    /**
     * Zero or less gives a bar as wide as a whole tab; a larger value is capped at the tab width.
     */
    private int indicatorWidth;
    /**
     * While this stays at its default of zero, dispatchDraw draws no bar at all.
     */
    private int indicatorHeight;
    private int colorTextNormal;
    private int colorTextHighlight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The bar's offset in tabs: position plus the swipe's offset. */
    private float indicatorPosition;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // ViewGroups set the will-not-draw flag by default; clearing it lets this layout take part
        // in normal drawing.
        setWillNotDraw(false);
    }

    public void setVisibleTabCount(int visibleTabCount) {
        this.visibleTabCount = visibleTabCount;
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setColorTextNormal(int colorTextNormal) {
        this.colorTextNormal = colorTextNormal;
    }

    public void setColorTextHighlight(int colorTextHighlight) {
        this.colorTextHighlight = colorTextHighlight;
    }

    public void setIndicatorColor(int indicatorColor) {
        paint.setColor(indicatorColor);
    }

    /** Replaces the tabs by count text tabs. */
    public void setTitles(List<String> titles, int count) {
        // titles must hold at least count entries, or titles.get throws once i passes the list's
        // end.
        removeAllViews();
        // Each tab's slot is then one count-th of the width, matching the bar's slot in
        // dispatchDraw.
        visibleTabCount = count;
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(colorTextNormal);
            // Zero width with weight 1 shares the row equally: 3 tabs on 900 px get 300 px each.
            addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager, int startPos) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new PageChangeForwarder(this));
        for (int i = 0; i < getChildCount(); i++) {
            // Each listener receives the child's index, so tab order must match page order.
            getChildAt(i).setOnClickListener(new PageClickListener(this, i));
        }
        // The colour and bar are also set directly below, because setCurrentItem to the page
        // already shown may fire no page event.
        viewPager.setCurrentItem(startPos);
        updateSelectedTab(startPos);
        scrollIndicator(startPos, 0);
    }

    /** The selected tab's text takes the highlight colour, the others the normal one. */
    public void updateSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = tabText(getChildAt(i));
            // Children without any TextView inside are left as they are.
            if (text != null) text.setTextColor(i == position ? colorTextHighlight : colorTextNormal);
        }
    }

    public void scrollIndicator(int position, float offset) {
        // Halfway through a swipe from tab 1 to tab 2 this is 1.5, and the bar sits between the
        // two tabs.
        indicatorPosition = position + offset;
        invalidate();
    }

    /**
     * Depth-first search that returns the first TextView in child order, or null when the subtree
     * holds none.
     */
    private static TextView tabText(View tab) {
        if (tab instanceof TextView) return (TextView) tab;
        if (tab instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tab;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = tabText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bar lies on top of them.
        super.dispatchDraw(canvas);
        // The guard avoids dividing by zero when there are no tabs and skips drawing while no
        // height is set.
        if (visibleTabCount <= 0 || indicatorHeight <= 0) return;
        float tabWidth = getWidth() / (float) visibleTabCount;
        float barWidth = indicatorWidth > 0 ? Math.min(indicatorWidth, tabWidth) : tabWidth;
        // With a width of 900 and 3 tabs, tabWidth is 300. With indicatorWidth 100 and a position
        // of 1.5, left is 450 + 100 = 550, so the bar runs from 550 to 650, centred in its slot.
        float left = tabWidth * indicatorPosition + (tabWidth - barWidth) / 2;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + barWidth, getHeight(), paint);
    }
}
