// Stand-in for Umeng Social SDK 4.x UMSsoHandler (not the real library): a platform's login handler,
// added to the SDK's config and found there by its request code. Sharing here needs no login, so an
// authorization result has nothing to complete.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    protected abstract SHARE_MEDIA getTargetPlatform();

    public int getRequestCode() {
        return 5650 + getTargetPlatform().ordinal();
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
