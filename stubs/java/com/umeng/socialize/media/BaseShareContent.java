// Stand-in for Umeng Social SDK 4.x BaseShareContent (not the real library): a post to one platform.
// Only its text is kept; title, link and picture go nowhere.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {

    private String shareContent;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
    }

    public String getShareContent() {
        return shareContent;
    }
}
