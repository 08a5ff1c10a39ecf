// Stand-in for Umeng Social SDK 4.x SocializeEntity (not the real library): what one post shared.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String shareContent;

    public SocializeEntity(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }
}
