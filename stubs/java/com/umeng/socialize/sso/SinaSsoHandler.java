// Stand-in for Umeng Social SDK 4.x SinaSsoHandler (not the real library).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    protected SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
