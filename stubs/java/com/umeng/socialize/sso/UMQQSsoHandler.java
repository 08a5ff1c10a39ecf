// Stand-in for Umeng Social SDK 4.x UMQQSsoHandler (not the real library).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    protected SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
