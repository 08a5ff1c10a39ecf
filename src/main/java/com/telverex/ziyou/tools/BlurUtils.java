/*
 * One static call returns a new bitmap the size of the view, or the size of the snapshot while the
 * view has a width or height of 0.
 */
package com.telverex.ziyou.tools;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Blurs a screenshot by shrinking it and stretching it back to the view's size.
 */
public class BlurUtils {
    private static final int SCALE = 8;

    public static Bitmap blurViewSnapshot(Bitmap snapshot, View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : snapshot.getWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : snapshot.getHeight();
        // A 720x1280 view gives 90x160. Math.max(1, ...) keeps very small views from a zero size,
        // which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(snapshot, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
