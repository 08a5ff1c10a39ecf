// Stand-in for Umeng Social SDK 4.x SHARE_MEDIA (not the real library): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
