/*
 * Creates its three horizontal slot layouts itself in init, from either constructor. Every addItem
 * overload ends in the View overload, which gives a default item height and appends to the slot
 * picked by slot(). Text and icon items get their styling before they are added.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ViewUtils;

/**
 * The title bar: three item slots, 1 = left, 2 = centre, 3 = right. Items are added to a slot in
 * order; clear() empties all three.
 */
public class TitleBar extends RelativeLayout {

    private LinearLayout leftLayout;
    private LinearLayout centerLayout;
    private LinearLayout rightLayout;

    public TitleBar(Context context) {
        super(context);
        init();
        // Made in code it has the title bar height, so its height can be read before layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.titlebar_height)));
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Siblings are laid out below R.id.titleBar.
        if (getId() == View.NO_ID) {
            // A bar given an id in XML keeps it; only one made without an id takes R.id.titleBar.
            setId(R.id.titleBar);
        }
        setBackgroundResource(R.color.title_bar_color);
        leftLayout = addSlot(R.id.titleBar_leftLayout, RelativeLayout.ALIGN_PARENT_LEFT);
        centerLayout = addSlot(R.id.titleBar_centerLayout, RelativeLayout.CENTER_HORIZONTAL);
        rightLayout = addSlot(R.id.titleBar_rightLayout, RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private LinearLayout addSlot(int id, int rule) {
        // Each slot fills the bar's height and wraps its items' width; the rule pins it left,
        // centred or right.
        LinearLayout slot = new LinearLayout(getContext());
        slot.setId(id);
        slot.setOrientation(LinearLayout.HORIZONTAL);
        slot.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(slot, params);
        return slot;
    }

    private LinearLayout slot(int position) {
        switch (position) {
            // Any position other than 1 or 2, such as 0 or 4, falls to the right slot.
            case 1:
                return leftLayout;
            case 2:
                return centerLayout;
            default:
                return rightLayout;
        }
    }

    /** Adds a text item; null text leaves it empty, to be filled later. */
    public TextView addItem(int position, String text) {
        Resources res = getResources();
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        // Centre items are plain title text; side items also get 12 dp padding and the press
        // selector, so they show a pressed state.
        if (position == 2) {
            item.setTextColor(res.getColor(R.color.title_center_textColor));
            // The dimension is already in pixels, so the size is set in px units and is not scaled
            // a second time.
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.titlebar_center_textSize));
        } else {
            item.setTextColor(res.getColor(R.color.titlebar_side_textColor));
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.titlebar_side_textSize));
            item.setBackgroundResource(R.drawable.selector_title_item_press);
            int padding = ViewUtils.dpToPx(getContext(), 12);
            item.setPadding(padding, 0, padding, 0);
        }
        addItem(position, item);
        return item;
    }

    /** Adds an icon item showing the drawable resource. */
    public ImageView addItem(int position, int drawableRes) {
        ImageView item = new ImageView(getContext());
        item.setImageResource(drawableRes);
        item.setScaleType(ImageView.ScaleType.CENTER);
        item.setBackgroundResource(R.drawable.selector_title_item_press);
        int padding = ViewUtils.dpToPx(getContext(), 12);
        item.setPadding(padding, 0, padding, 0);
        addItem(position, item);
        return item;
    }

    /** Adds a view as an item; a view with its own layout params keeps them. */
    public View addItem(int position, View view) {
        // Views that already have params keep them; others get wrap width and the item height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.titlebar_item_height)));
        }
        // Appended in call order, so in every slot items run left to right: the first right item
        // added sits leftmost in the right group.
        slot(position).addView(view);
        return view;
    }

    /** Removes the items of all three slots. */
    public void clear() {
        // Only the items go; the slots, id and background stay, so addItem can be called again
        // afterwards.
        leftLayout.removeAllViews();
        centerLayout.removeAllViews();
        rightLayout.removeAllViews();
    }
}
