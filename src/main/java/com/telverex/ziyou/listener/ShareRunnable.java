/*
 * Builds and sends share content for the clicked share button. MessageDetailPresenter.onClick runs
 * it on a background thread, which the blocking image fetch in loadShareBitmap needs. The
 * copy-link case posts back to the main thread.
 */
package com.telverex.ziyou.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.tools.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareRunnable implements Runnable {
    final MessageDetailPresenter presenter;
    final View view;

    ShareRunnable(MessageDetailPresenter owner, View v) {
        presenter = owner;
        view = v;
    }

    @Override
    public void run() {
        // Ids other than the six listed do nothing.
        switch (view.getId()) {
            case R.id.share_sina:
                // The title is computed once. It goes into the generated image and also starts the
                // share text, as title, a hyphen, then the post content.
                String shareTitle = presenter.getShareTitle();
                Bitmap shareBitmap = presenter.loadShareBitmap(shareTitle);
                ShareManager.getInstance().shareToSina("", shareTitle + "-"
                        + presenter.model.getContent().getContent(), presenter.model.getShareUrl(), shareBitmap);
                ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.share_qq:
                // QQ and QZone get the bundled round logo rather than a generated image, so no
                // remote fetch happens for them.
                ShareManager.getInstance().shareToQQ(presenter.getShareTitle(),
                        presenter.model.getContent().getContent(), presenter.model.getShareUrl(),
                        presenter.getShareLogo());
                ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.share_qq_zone:
                ShareManager.getInstance().shareToQZone(presenter.getShareTitle(),
                        presenter.model.getContent().getContent(), presenter.model.getShareUrl(),
                        presenter.getShareLogo());
                ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_copy_links:
                // The clipboard and toast work is posted to the main thread.
                TaskExecutor.getInstance().runOnMainThread(new CopyLinkRunnable(this));
                break;
            case R.id.share_weixin:
                // WeChat targets receive only the generated image, with null title, text and URL.
                ShareManager.getInstance().shareToWeixin(null, null, null,
                        presenter.loadShareBitmap(presenter.getShareTitle()));
                ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_weixin_circle:
                ShareManager.getInstance().shareToWeixinCircle(null, null, null,
                        presenter.loadShareBitmap(presenter.getShareTitle()));
                ShareManager.getInstance().shareOnPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }
}
