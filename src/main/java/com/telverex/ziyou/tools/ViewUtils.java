/*
 * Stateless static helpers. updateFooterView keeps its footer in a one-element array the caller
 * owns, and the same array must be passed on every call for the old footer to be removed.
 */
package com.telverex.ziyou.tools;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Size conversions and small view helpers.
 */
public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5
        // px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Whether the touch lies on the view as it is shown on screen. */
    public static boolean isTouchInside(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Raw coordinates and the screen location share the screen's origin, so the test holds
        // whatever the view's parent is; the right and bottom edges count as outside.
        float x = event.getRawX(), y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth() && y >= location[1] && y < location[1] + view.getHeight();
    }

    /** Puts the row at position at the top of the list. */
    public static void scrollToTopOffset(ListView list, int position) {
        list.setSelection(position);
    }

    /** 1: only pull down (no more pages), 3: pull down and up (more pages); other values keep the mode. */
    public static void setRefreshMode(int state, PullToRefreshListView list) {
        if (state == 1) {
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (state == 3) {
            list.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Fills the space below a short list with a blank footer, so the list still fills its height;
     * holder keeps the footer between calls. An empty list gets none (its empty view shows).
     */
    public static void updateFooterView(PullToRefreshListView list, View[] holder, int minItemHeight) {
        // The tag holds the ListView the footer went into, so the footer is taken out of that list
        // even if a different one is passed now.
        if (holder[0] != null) {
            ((ListView) holder[0].getTag()).removeFooterView(holder[0]);
            holder[0] = null;
        }
        ListView listView = list.getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        // A ListView with headers or footers counts them in its adapter, so they are subtracted to
        // leave the data rows; the old footer was already removed above.
        int count = adapter == null ? 0 : adapter.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        // A 1000 px list with 3 rows and minItemHeight 200 leaves 400 px, the footer's height.
        // Before layout the height is 0, so rest is negative and no footer is added.
        int rest = listView.getHeight() - count * minItemHeight;
        if (count > 0 && rest > 0) {
            View footer = new View(listView.getContext());
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rest));
            footer.setTag(listView);
            // Not selectable, so taps on the blank space do nothing.
            listView.addFooterView(footer, null, false);
            holder[0] = footer;
        }
    }

    /** Gives the first, middle and last child their backgrounds, or the only child its own. */
    public static void setChildBackgrounds(ViewGroup group, int first, int center, int last, int onlyOne) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // Three children get first, center and last; two get first and last; with none the
            // loop does not run.
            int background = count == 1 ? onlyOne : i == 0 ? first : i == count - 1 ? last : center;
            group.getChildAt(i).setBackgroundResource(background);
        }
    }
}
