// Stand-in for Umeng Social SDK 4.x UMSocialService (not the real library). It keeps the share text
// (general, or per platform for the platform share contents); postShare completes with code 200 and
// reports to the listener on the main thread, with the text shared.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.Log;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

    private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new EnumMap<>(SHARE_MEDIA.class);
    private String shareContent;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public synchronized void setShareContent(String text) {
        shareContent = text;
    }

    public synchronized void setShareMedia(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            platformContents.put(((BaseShareContent) media).getTargetPlatform(), (BaseShareContent) media);
        }
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        final SocializeEntity entity;
        synchronized (this) {
            BaseShareContent content = platformContents.get(platform);
            entity = content != null
                    ? new SocializeEntity(content.getShareContent())
                    : new SocializeEntity(shareContent);
        }
        if (Log.LOG) android.util.Log.d("umeng_share", platform + ": " + entity.getShareContent());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onStart();
                listener.onComplete(platform, 200, entity);
            }
        });
    }
}
