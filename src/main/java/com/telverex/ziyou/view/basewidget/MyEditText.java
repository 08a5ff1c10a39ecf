/*
 * An EmojiconEditText that forwards every cursor or selection change to one optional
 * SelectionListener.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.util.AttributeSet;

import com.rockerhieu.emojicon.EmojiconEditText;

public class MyEditText extends EmojiconEditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	SelectionListener listener;

	public SelectionListener getOnSelectionChangedListener() {
		return listener;
	}

	public void setOnSelectionChangedListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// The superclass runs first, so the text view's own selection handling is done before the
		// listener sees the new start and end. With no listener set, only that default runs.
		super.onSelectionChanged(selStart, selEnd);
		if (listener != null) {
			listener.onSelectionChanged(selStart, selEnd);
		}
	}

	public interface SelectionListener {
		public void onSelectionChanged(int start, int end);
	}

}
