/*
 * Drives the message detail screen's comment list. The constructor registers this object as the
 * model's listener and binds a CommentItemAdapter over the model's comments. Pull-up and
 * earlier-comment requests go to model.loadComments, and the model reports back through
 * onDataLoaded, which hands the view work to RefreshCompleteRunnable on the main thread. Scrolls
 * go through scrollAndSelect, which pauses auto-load while a chain of posted runnables moves the
 * list. Share clicks run ShareRunnable in the background, and it calls back into the title, logo
 * and bitmap helpers here.
 */
package com.telverex.ziyou.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.adapter.CommentItemAdapter;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.CommentViewModel;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.tools.BitmapUtils;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ShareManager;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;

public class MessageDetailPresenter extends ListBindingBase implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    Context context;
    CommentViewModel model;

    public boolean getEnabled() {
        return enabled;
    }

    private boolean enabled;

    public CommentViewModel getModel() {
        return model;
    }

    public MessageDetailPresenter(Context context, CommentViewModel model) {
        this.context = context;
        this.model = model;
        // Registered first so that the model's callbacks reach this presenter.
        model.setListener(this);
        initAdapter();
    }

    private void initAdapter() {
        // Goes through setAdapter so the property-change notification in ListBindingBase fires.
        setAdapter(new CommentItemAdapter(model.getComments()));
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToPosition(ListView listView, int position) {
        scrollAndSelect(listView, position, false);
    }

    /**
     * Saves the current auto-load-at-bottom flag and turns it off, so scrolling toward the end
     * does not trigger a load. AutoLoadRunnable restores the saved value about 1.8 s later (800 ms
     * plus 1000 ms). If the fragment is not found, the scroll still runs, but auto-load is neither
     * touched nor restored.
     */
    public void scrollAndSelect(ListView listView, int position, boolean smooth) {
        final MessageDetailFragment fragment = findFragment();
        boolean autoLoad = false;
        if (fragment != null) {
            autoLoad = fragment.getBinding().ptrListviewLayout.listView.ismAutoLoadWhenGetBottom();
            fragment.getBinding().ptrListviewLayout.listView.setmAutoLoadWhenGetBottom(false);
        }
        // Posted to the list's message queue, so the scroll runs after the current main-thread
        // work finishes.
        listView.post(new ScrollToPositionRunnable(this, listView, smooth, position, fragment, autoLoad));
    }

    private MessageDetailFragment findFragment() {
        // Looks the fragment up using its class name as the tag. This can return null, and each
        // caller here checks for that.
        return (MessageDetailFragment) MainNavigator.getInstance().findFragmentByTag(MessageDetailFragment.class.getName());
    }

    public void showImageDialog() {
        DialogHandler.showImageDialog(model.getContent().getImageUrl());
    }

    public void onDataLoaded(boolean needRedraw, boolean reloadData, boolean locationChanged, int position,
                             int operation, boolean disableLoadMoreWhenDataShort, boolean restoreUserScroll) {
        // When the fragment is not found, the load result is not applied to any view. Otherwise
        // all view work is deferred to the main thread.
        MessageDetailFragment fragment = findFragment();
        if (fragment != null) {
            TaskExecutor.getInstance().runOnMain(new RefreshCompleteRunnable(
                    this, fragment, needRedraw, operation, reloadData, locationChanged, position,
                    disableLoadMoreWhenDataShort, restoreUserScroll));
        }
    }

    public void postReply(String content) {
        model.postReply(content);
    }

    public void postReplyToComment(String content, Comment selectedComment) {
        model.postReplyToComment(content, selectedComment);
    }

    /**
     * Redraws the list, clears the input box and scrolls to the comment count plus the header
     * count. For example, 10 comments and one header give position 11.
     */
    public void refreshMessages() {
        final MessageDetailFragment fragment = findFragment();
        if (fragment != null) {
            notifyDataChanged();
            fragment.resetInputBox();
            ListView listView = fragment.getBinding().ptrListviewLayout.listView.getRefreshableView();
            int count = model.getComments().size();
            scrollToPosition(listView,
                    count + listView.getHeaderViewsCount());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pull-up loads with argument 1. loadEarlierComments uses 2 and shows a loading dialog
        // first.
        model.loadComments(1);
    }

    public void loadEarlierComments() {
        DialogHandler.showLoading("\u52a0\u8f7d\u4e2d...");
        model.loadComments(2);
    }

    public void showShareDialog() {
        ShareManager.getInstance().showShareDialog(this);
    }

    final String getShareTitle() {
        String title;
        // Topic id 9999 builds the title from the home place name, or from a fixed text when that
        // name is empty. Both branches end with the same fixed suffix.
        if (model.getTopic().getTopicId() == 9999) {
            String placeName = HomeNavigator.getInstance().getPlaceInfo().getName();
            if (TextUtils.isEmpty(placeName)) {
                title = "\u5b57\u7531\u5927\u5b66";
            } else {
                title = placeName;
            }
            title += "\u4e13\u5c5e\u793e\u533a";
        } else {
            title = model.getTopic().getName() + "\u4e13\u5c5e\u793e\u533a";
        }
        return title;
    }

    /**
     * Decoded from resources on every call. It serves as the QQ and QZone thumbnail.
     */
    final Bitmap getShareLogo() {
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.share_logo_round);
    }

    final Bitmap loadShareBitmap(String title) {
        Bitmap bitmap = null;
        try {
            // Glide's get() blocks until the image is ready and cannot be called on the main
            // thread; ShareRunnable calls this from the background. The thumbnail query string is
            // appended to the content image URL.
            bitmap = Glide
                    .with(context)
                    .load(model.getContent().getImageUrl() + ImageConfig.thumbnailQuery)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            // Any load failure leaves bitmap null, and the share image is still generated without
            // a picture.
            e.printStackTrace();
        }
        return BitmapUtils.generateShareImage("" + model.getContent().getId(),
                model.getContent().getContent(), bitmap, model.getContent().getTimeText(), title);
    }

    @Override
    public void onClick(View v) {
        // Every click, whatever the view, is handed to ShareRunnable on a background thread, which
        // then chooses the action by view id.
        TaskExecutor.getInstance().runInBackground(new ShareRunnable(this, v));
    }
}
