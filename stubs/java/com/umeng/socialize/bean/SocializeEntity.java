// Stand-in for Umeng Social SDK 4.x SocializeEntity (not the real library): what one post shared.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {

    private final String descriptor;
    private final String shareContent;
    private final UMediaObject media;

    public SocializeEntity(String descriptor, String shareContent, UMediaObject media) {
        this.descriptor = descriptor;
        this.shareContent = shareContent;
        this.media = media;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMediaObject getMedia() {
        return media;
    }
}
