/*
 * A LinearLayout that paints a green backdrop with a drop shadow behind its children. The backdrop
 * is a circle centred on the first child plus a rectangle from the top of the second child to the
 * bottom edge. Because super.onDraw runs first and children are drawn after onDraw, the shapes sit
 * under the children.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telverex.ziyou.tools.ViewUtils;

public class ReplyFloorLayout extends LinearLayout {

	public ReplyFloorLayout(Context context) {
		this(context, null);
	}

	public ReplyFloorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Shadow layers on circles and rectangles are drawn by the software pipeline; on
		// hardware-accelerated canvases many Android versions drop them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 警告：关闭硬件加速
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Needs at least two children: with fewer, getChildAt returns null and the reads below
		// throw.
		View headView = getChildAt(0);
		View contentRoot = getChildAt(1);
		int floorColor = Color.parseColor("#96cc5e");
		int shadowColor = Color.parseColor("#591b1b1b");
		// For example, a 48px-tall head gives a 24px radius centred on the head.
		int radius = headView.getMeasuredHeight() / 2;
		int cx = (headView.getLeft() + headView.getRight()) / 2;
		int cy = (headView.getTop() + headView.getBottom()) / 2;
		Paint shadowPaint = new Paint();
		shadowPaint.setDither(true);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(floorColor);
		shadowPaint.setShadowLayer(ViewUtils.dpToPx(getContext(), 6.0f), 3, 3, shadowColor);
		canvas.drawCircle(cx, cy, radius, shadowPaint);
		canvas.drawRect(0, contentRoot.getTop(), getMeasuredWidth(), getMeasuredHeight(), shadowPaint);
		// Repainting the same shapes without a shadow covers the shadow where the circle and
		// rectangle overlap, leaving it visible only around their outside edges.
		Paint fillPaint = new Paint();
		fillPaint.setDither(true);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(floorColor);
		canvas.drawCircle(cx, cy, radius, fillPaint);
		canvas.drawRect(0, contentRoot.getTop(), getMeasuredWidth(), getMeasuredHeight(), fillPaint);
	}

}
