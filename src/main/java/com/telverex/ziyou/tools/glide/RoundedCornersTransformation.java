/*
 * A Glide transformation that rounds an image's corners through BitmapUtils.roundBitmap. The
 * radius is given in dp and turned into pixels once, when the object is built.
 */
package com.telverex.ziyou.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telverex.ziyou.tools.BitmapUtils;
import com.telverex.ziyou.tools.ViewUtils;

public class RoundedCornersTransformation extends BitmapTransformation
{
  private float cornerRadius = 0;

  public RoundedCornersTransformation(Context context) {
    // The default radius is 4 dp.
    this(context, 4);
  }

  public RoundedCornersTransformation(Context context, int cornerRadiusDp) {
    super(context);
    cornerRadius = ViewUtils.dpToPx(context, cornerRadiusDp);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
  {
    return BitmapUtils.roundBitmap(pool, toTransform, outWidth, outHeight, cornerRadius);
  }

  @Override
  public String getId() {
    // The pixel radius is added to the key so that different radii are cached apart; radii that
    // round to the same pixel count share one key.
    return getClass().getName() + Math.round(cornerRadius);
  }
}
