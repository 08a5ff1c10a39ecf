/*
 * Builds a swipeable emoji keyboard panel on demand. initPager creates a ViewPager whose pages are
 * GridViews, one per row of the emojis table. Each page gets an EmojiPageAdapter given this panel
 * and its row index, and all pages share one EmojiInsertListener. A PageDotsView is added near the
 * bottom and wired to the pager through a PageChangeListener. The target EditText comes from the
 * two-argument constructor or setEditText and is only stored and returned here. Nothing is built
 * until initPager is called.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.adapter.MyPagerAdapter;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPan extends FrameLayout {
	/**
	 * Null when the panel is inflated from XML, until setEditText is called.
	 */
	EditText editText;
	public void setEditText(EditText editText) {
		this.editText = editText;
	}
	public EditText getEditText() {
		return editText;
	}
	public EmojiPan(Context context, EditText editText) {
		super(context, null);
		this.editText = editText;
	}
	public EmojiPan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Each inner array becomes one page, so the outer length of six sets both the page count and
	 * the number of indicator dots. With seven columns, a 21-entry row fills three grid rows and
	 * the 14-entry last row fills two; these counts include the trailing empty string in every
	 * row.
	 */
	String[][] emojis = { { "\ud83d\ude04", "\ud83d\ude03", "\ud83d\ude00", "\ud83d\ude0a", "\u263a\ufe0f", "\ud83d\ude09",
			"\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude1a", "\ud83d\ude17", "\ud83d\ude19", "\ud83d\ude1c",
			"\ud83d\ude1d", "\ud83d\ude1b", "\ud83d\ude33", "\ud83d\ude01", "\ud83d\ude14", "\ud83d\ude0c",
			"\ud83d\ude12", "\ud83d\ude1e", "" },
			{ "\ud83d\ude23", "\ud83d\ude22", "\ud83d\ude02", "\ud83d\ude2d", "\ud83d\ude2a", "\ud83d\ude25",
			"\ud83d\ude30", "\ud83d\ude05", "\ud83d\ude13", "\ud83d\ude29", "\ud83d\ude2b", "\ud83d\ude28",
			"\ud83d\ude31", "\ud83d\ude20", "\ud83d\ude21", "\ud83d\ude24", "\ud83d\ude16", "\ud83d\ude06",
			"\ud83d\ude0b", "\ud83d\ude37", "" },
			{ "\ud83d\ude0e", "\ud83d\ude34", "\ud83d\ude35", "\ud83d\ude32", "\ud83d\ude1f", "\ud83d\ude26",
			"\ud83d\ude27", "\ud83d\ude08", "\ud83d\udc7f", "\ud83d\ude2e", "\ud83d\ude2c", "\ud83d\ude10",
			"\ud83d\ude15", "\ud83d\ude2f", "\ud83d\ude36", "\ud83d\ude07", "\ud83d\ude0f", "\ud83d\ude11",
			"\ud83d\udca9", "\ud83d\udd25", "" },
			{ "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4c", "\ud83d\udc4a", "\u270a", "\u270c\ufe0f", "\u270b",
			"\ud83d\udc46", "\ud83d\udc47", "\ud83d\udc49", "\ud83d\udc48", "\ud83d\ude4f", "\ud83d\udc4f",
			"\ud83d\udcaa", "\u2764\ufe0f", "\ud83d\udc94", "\ud83d\udc8b", "\ud83c\udf57", "\ud83c\udf7a",
			"\ud83d\udcb0", "" },
			{ "\ud83d\udc51", "\ud83c\udf89", "\ud83d\udc36", "\ud83d\udc31", "\ud83d\udc2d", "\ud83d\udc39",
			"\ud83d\udc30", "\ud83d\udc38", "\ud83d\udc2f", "\ud83d\udc3b", "\ud83d\udc37", "\ud83d\udc2e",
			"\ud83d\udc34", "\ud83d\udc3c", "\u2b50\ufe0f", "\u2600\ufe0f", "\ud83c\udf19", "\u26a1\ufe0f",
			"\u2614\ufe0f", "\ud83d\udc7b", "" },
			{ "\ud83c\udf85", "\ud83c\udf81", "\ud83d\udc8a", "\ud83c\udfc0", "\u26bd\ufe0f", "\u26be\ufe0f",
			"\ud83c\udfb1", "\ud83c\ude32", "\ud83c\ude36", "\ud83c\ude1a\ufe0f", "\u3299\ufe0f", "\u3297\ufe0f",
			"\ud83d\udeab", "" } };

	/**
	 * Created lazily by initPager; its being non-null is what marks the panel as built.
	 */
	private ViewPager pager;

	/**
	 * Returns true only on the call that builds the pager. Later calls find the field set and
	 * return false without touching any views.
	 */
	public boolean initPager() {
		boolean r = false;
		if (pager == null) {
			pager = new ViewPager(getContext());
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
			ArrayList<View> cards = new ArrayList<View>();
			// Pages are built before the adapter so the adapter receives the full list.
			addGridPages(cards);
			// set pager adapter
			MyPagerAdapter myPagerAdapter = new MyPagerAdapter(cards);
			pager.setAdapter(myPagerAdapter);
			// add the indicator
			View indicator = addIndicator(pager);
			// The indicator has to exist before this listener is created, because the listener is
			// constructed with the dot view.
			pager.setOnPageChangeListener(new PageChangeListener(this, indicator));
			// add pager To View
			addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			setBackgroundColor(ResourceUtils.getColor(R.color.bg));
			r = true;
		}
		return r;
	}

	/**
	 * Adds one emoji grid page per row of emojis.
	 * 
	 * @param list
	 */
	private void addGridPages(List<View> list) {
		// One listener instance is shared by every page's adapter.
		EmojiInsertListener listener = new EmojiInsertListener(this);
		for (int i = 0; i < emojis.length; i++) {
			// grid view
			GridView grid = new GridView(getContext());
			grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
			grid.setNumColumns(7);
			grid.setVerticalSpacing(ViewUtils.dpToPx(getContext(), 15.0f));
			grid.setHorizontalSpacing(ViewUtils.dpToPx(getContext(), 10.0f));
			// Vertical padding is 23dp, and the side padding is 65% of its pixel value, truncated.
			// For example, 46px at density 2 gives 46*0.65=29.9, so 29px on each side.
			int padding = ViewUtils.dpToPx(getContext(), 23.0f);
			grid.setPadding((int) (padding * 0.65), padding, (int) (padding * 0.65), padding);
			grid.setAdapter(new EmojiPageAdapter(this, i, listener));
			list.add(grid);
		}
	}

	/**
	 * Creates the page dots and adds them to this frame in a 100dp by 10dp box, centred
	 * horizontally 27dp above the bottom.
	 */
	private View addIndicator(ViewPager pager) {
		int unselectedColor = Color.parseColor("#bbbbbb");
		int selectedColor = Color.parseColor("#8b8b8b");
		Paint p = new Paint();
		p.setDither(true);
		p.setAntiAlias(true);
		int dotSpacing = ViewUtils.dpToPx(getContext(), 9.0f);

		int dotSize = ViewUtils.dpToPx(getContext(), 7.0f);
		// Six pages need 5*9dp of gaps plus 6*7dp of dots, about 87dp, which fits the 100dp box
		// set below. Eight rows would need 7*9+8*7=119dp, wider than that box.
		int totalWidth = (emojis.length - 1) * dotSpacing + emojis.length * dotSize;
		PageDotsView layout = new PageDotsView(this, getContext(), totalWidth, pager, p, selectedColor, unselectedColor, dotSize, dotSpacing);
		LayoutParams ip = new FrameLayout.LayoutParams(ViewUtils.dpToPx(getContext(), 100.0f),
				ViewUtils.dpToPx(getContext(), 10.0f));
		ip.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		ip.bottomMargin = ViewUtils.dpToPx(getContext(), 27.0f);
		addView(layout, ip);
		return layout;
	}

}
