/*
 * Image helpers for uploads and display. compressImage shrinks a file using a bounds-only decode,
 * a power-of-two sample size and JPEG output. roundBitmap center-crops into a Glide pool bitmap
 * with rounded corners. generateShareImage lays out text and an optional picture on a new canvas
 * whose height is computed before any drawing. The resource loaders decode through the application
 * context from AppEngine.
 */
package com.telverex.ziyou.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.telverex.ziyou.application.AppEngine;

import java.io.FileOutputStream;

public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes the picture at src to destPath as a JPEG (quality 80) whose longer side is at most
     * 1280 px, and returns destPath; src is returned when it cannot be decoded or written.
     */
    public static String compressImage(String src, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. If decoding
        // fails they are -1, so the loop below stops at once and the full decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the sampled longer side fits. A 4000x3000 picture gives
        // 4000, then 2000, then 1000, so inSampleSize is 4 and the result is about 1000x750
        // pixels.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) return src;
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return destPath;
        } catch (Exception e) {
            return src;
        } finally {
            // Runs after the return value is chosen, so the decoded bitmap is freed on both the
            // success path and the failure path.
            bitmap.recycle();
        }
    }

    /** The picture scaled to cover width x height, with corners rounded by radius px. */
    public static Bitmap roundBitmap(BitmapPool pool, Bitmap src, int width, int height, float radius) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the picture cover the whole target. A 200x100 source drawn into
        // 100x100 gives scale max(0.5, 1.0) = 1.0 and a shift of -50 px in x, so the middle square
        // shows.
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - src.getWidth() * scale) / 2, (height - src.getHeight() * scale) / 2);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    public static Bitmap loadResource(int resId, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(AppEngine.getAppContext().getResources(), resId, options);
    }

    public static BitmapDrawable loadResourceDrawable(int resId, BitmapFactory.Options options) {
        return new BitmapDrawable(AppEngine.getAppContext().getResources(), loadResource(resId, options));
    }

    /**
     * The picture shared for a post: the title, "#number", the text, the post's picture (if any)
     * and its time, on white, 720 px wide.
     */
    public static Bitmap generateShareImage(String number, String text, Bitmap image, String time, String title) {
        int width = 720, padding = 40;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32);
        paint.setColor(Color.DKGRAY);
        StaticLayout body = new StaticLayout(text == null ? "" : text, paint, width - 2 * padding,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        // Scales the picture to the 640 px text width while keeping its ratio, so 1000x500 becomes
        // 640x320; integer division drops any fraction.
        int imageHeight = image == null ? 0 : image.getHeight() * (width - 2 * padding) / image.getWidth();
        // Adds up the same steps the drawing takes: 80 px to the title baseline, 50 to the number,
        // 30 to the body, then the body height plus 40, the picture plus 40, and finally the time,
        // which leaves 40 px below its baseline.
        int height = padding * 2 + 60 + 50 + body.getHeight() + (image == null ? 0 : imageHeight + padding) + 50;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        float y = padding + 40;
        canvas.drawText(title == null ? "" : title, padding, y, paint);
        canvas.drawText("#" + number, padding, y += 50, paint);
        // save and restore limit the translate to the body, so later drawing uses the untranslated
        // canvas.
        canvas.save();
        canvas.translate(padding, y += 30);
        body.draw(canvas);
        canvas.restore();
        y += body.getHeight() + padding;
        if (image != null) {
            canvas.drawBitmap(image, null, new RectF(padding, y, width - padding, y + imageHeight), null);
            y += imageHeight + padding;
        }
        canvas.drawText(time == null ? "" : time, padding, y, paint);
        return result;
    }
}
