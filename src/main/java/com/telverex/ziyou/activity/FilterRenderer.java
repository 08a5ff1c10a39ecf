package com.telverex.ziyou.activity;

import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

class FilterRenderer extends GPUImageRenderer {
    final UploadImgActivity activity;
    final GPUImageFilter filter;

    FilterRenderer(UploadImgActivity uploadImgActivity, GPUImageFilter renderFilter, GPUImageFilter filter) {
        // The superclass gets renderFilter, while onSurfaceCreated calls ifNeedInit() on the separate
        // filter.
        super(renderFilter);
        this.activity = uploadImgActivity;
        this.filter = filter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Clears to fully transparent and disables depth testing on each new surface, before
        // filter.ifNeedInit() runs.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);
        filter.ifNeedInit();
    }
}
