/*
 * A NumberPicker restyled when it is constructed. The selection divider lines are reset through
 * reflection on the platform class's private fields. Each child EditText added to the picker gets
 * the app's content text colour and a 17sp size. The one-argument constructor delegates to the
 * two-argument one, so both apply the divider style.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

import java.lang.reflect.Field;

public class MyNumberPicked extends NumberPicker {

	public MyNumberPicked(Context context) {
		this(context, null);
	}

	public MyNumberPicked(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDividerStyle();
	}

	// Adjusts the selection divider through NumberPicker's private fields
	private void applyDividerStyle() {
		// A missing or inaccessible field throws into the catch, which only prints the trace.
		// Fields set before the failure keep their new values, and the later ones keep their
		// defaults.
		try {
			Field f = NumberPicker.class.getDeclaredField("mSelectionDividersDistance");
			f.setAccessible(true);
			f.set(this, ViewUtils.dpToPx(getContext(), 32f));

			Class numberPickerClass = NumberPicker.class;
			Field mSelectionDivideHeight = numberPickerClass.getDeclaredField("mSelectionDividerHeight");
			mSelectionDivideHeight.setAccessible(true);
			// The raw int is in pixels, so the dividers are one pixel thick at every density.
			mSelectionDivideHeight.set(this, 1);
			Field mSelectionDivide = numberPickerClass.getDeclaredField("mSelectionDivider");
			mSelectionDivide.setAccessible(true);
			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#abb4bd"));
			mSelectionDivide.set(this, colorDrawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child,index,params);
		styleChild(child);
	}

	/**
	 * Also reachable directly; in the layout editor it returns before any resource lookup.
	 * setTextSize(17) uses scaled pixels.
	 */
	public void styleChild(View child) {
		if (isInEditMode()) {
			return;
		}
		if (child instanceof EditText) {
			((EditText) child).setTextColor(ResourceUtils.getColor(R.color.main_content_text_color));
			((EditText) child).setTextSize(17);
		}
	}
}
