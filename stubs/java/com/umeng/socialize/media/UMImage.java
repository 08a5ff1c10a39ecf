// Stand-in for Umeng Social SDK 4.x UMImage (not the real library): a picture to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
