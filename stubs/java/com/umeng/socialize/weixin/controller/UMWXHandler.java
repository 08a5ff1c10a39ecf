// Stand-in for Umeng Social SDK 4.x UMWXHandler (not the real library): the WeChat handler, for
// chats or, with setToCircle(true), for the circle.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    /** The stand-in compresses nothing, so there is no toast to show or hide. */
    public void showCompressToast(boolean show) {
    }

    @Override
    protected SHARE_MEDIA getTargetPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
