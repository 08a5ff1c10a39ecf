/*
 * A Glide transformation that cuts the largest centered square from an image and paints it as a
 * circle onto an ARGB_8888 bitmap, taken from Glide's pool when one is free. The result's size
 * follows the source's shorter side, not outWidth or outHeight.
 */
package com.telverex.ziyou.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation
{
  public CircleCropTransformation(Context context)
  {
    super(context);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
  {
    return cropToCircle(pool, toTransform);
  }

  private static Bitmap cropToCircle(BitmapPool pool, Bitmap bmp)
  {
    if (bmp == null) {
      return null;
    }
    // r is the shorter side. A 300x200 image gives r = 200, x = 50 and y = 0, which is the middle
    // square.
    int r = Math.min(bmp.getWidth(), bmp.getHeight());

    int x = (bmp.getWidth() - r) / 2;
    int y = (bmp.getHeight() - r) / 2;

    Bitmap bmpCrop = Bitmap.createBitmap(bmp, x, y, r, r);
    Bitmap res = pool.get(r, r, Bitmap.Config.ARGB_8888);
    if (res == null) {
      res = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(res);

    Paint paint = new Paint();
    // CLAMP never matters here, because the shader bitmap is exactly r by r, the same as the
    // circle's bounds.
    BitmapShader shader = new BitmapShader(bmpCrop, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);

    float radius = (float)r / 2;
    // Only the inscribed circle is painted; the corners stay as the target held them, which is
    // transparent for a newly created bitmap.
    canvas.drawCircle(radius, radius, radius, paint);

    return res;
  }

  @Override
  public String getId() {
    // The cache key is the class name alone, since this transformation takes no parameters.
    return getClass().getName();
  }
}
