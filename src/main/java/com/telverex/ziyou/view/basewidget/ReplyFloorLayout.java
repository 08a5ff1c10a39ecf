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
		if (Build.VERSION.SDK_INT >= 11) {
			// 警告：关闭硬件加速
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View indi = getChildAt(0);
		View contentRoot = getChildAt(1);
		int main_purpleColor = Color.parseColor("#96cc5e");
		int c = Color.parseColor("#591b1b1b");
		int r = indi.getMeasuredHeight() / 2;
		int cx = (indi.getLeft() + indi.getRight()) / 2;
		int cy = (indi.getTop() + indi.getBottom()) / 2;
		Paint p = new Paint();
		p.setDither(true);
		p.setAntiAlias(true);
		p.setColor(main_purpleColor);
		p.setShadowLayer(ViewUtils.dpToPx(getContext(), 6.0f), 3, 3, c);
		canvas.drawCircle(cx, cy, r, p);
		canvas.drawRect(0, contentRoot.getTop(), getMeasuredWidth(), getMeasuredHeight(), p);
		Paint p1 = new Paint();
		p1.setDither(true);
		p1.setAntiAlias(true);
		p1.setColor(main_purpleColor);
		canvas.drawCircle(cx, cy, r, p1);
		canvas.drawRect(0, contentRoot.getTop(), getMeasuredWidth(), getMeasuredHeight(), p1);
	}

}
