/*
 * Draws one bitmap behind a row that is being swiped away, so the image shows in the gap the row
 * leaves. The list uses it as its background during an animated removal. The bitmap is requested
 * from BitmapUtils in RGB_565 on each draw call.
 */
package com.telverex.ziyou.ui.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.BitmapUtils;

/**
 * 删除的时候绘制列表背景
 */
class ItemBackgroundDrawable extends Drawable {

	final VoteClickListener owner;
	final View view;
	
	ItemBackgroundDrawable(VoteClickListener owner, View v) {
		this.owner = owner;
		view = v;
	}
	
	@Override
	public void draw(Canvas canvas) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap img = BitmapUtils.loadResource(R.drawable.delete_five_bg, opt);
		// The bitmap is centered across the row's width, and vertically within the row's band,
		// because the row's top is added. Example: top 200, height 120 and image 80 give y = 200 +
		// 20 = 220.
		canvas.drawBitmap(img, (view.getWidth() - img.getWidth()) / 2,
				view.getTop() + (view.getMeasuredHeight() - img.getHeight()) / 2, null);
	}

	/**
	 * Alpha and color filter are ignored, so the drawable always paints the bitmap unchanged.
	 */
	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
}
