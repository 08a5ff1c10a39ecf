package com.telverex.ziyou.listener;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.comment.ShareTagManager;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.tools.ShareManager;
import com.telverex.ziyou.view.fragment.TagFragment;

/**
 * Controller for a tag page. It handles pull-to-refresh for the page's lists and the share button
 * click.
 */
public class TagShareController implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    ShareTagManager presenter;
    View[] footerHolder;
    TagFragment fragment;
    private Context context;

    public TagShareController(Context context, ShareTagManager presenter, TagFragment fragment) {
        this.context = context;
        this.presenter = presenter;
        this.fragment = fragment;
        this.presenter.setListener(this);
        this.footerHolder = new View[1];
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        TaskExecutor.getInstance().runInBackground(new TagRefreshTask(this, refreshView));
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        TaskExecutor.getInstance().runInBackground(new TagLoadMoreTask(this, refreshView));
    }

    /**
     * Posts to the main thread with no fragment null check, because the fragment is held directly
     * from the constructor.
     */
    public void refreshTags(final boolean refreshing) {
        TaskExecutor.getInstance().runOnMain(new RefreshRunnable(this, refreshing));
    }

    /**
     * Ignores a null item, a position of -1, or the current item itself. Otherwise it
     * stores the item and copies its allowPost, allowComment and allowVote into the presenter's location.
     */
    void applyTagSelection(final Tag item) {
        if (item == null || item.getId() == -1) return;
        // The same object, not an equal one: the tag the page opened with equals the server's, whose
        // permissions still have to be copied into the location.
        if (presenter.getTag() == item) return;
        presenter.setTag(item);
        presenter.getLocation().setAllowPost(item.getAllowPost());
        presenter.getLocation().setAllowComment(item.getAllowComment());
        presenter.getLocation().setAllowVote(item.getAllowVote());
    }

    /**
     * Like refreshTags, this posts to the main thread with every argument passed through
     * unchanged.
     */
    public void refreshWithTag(final boolean refreshing, final int timeType, final Tag item, final boolean keepScroll, final int lastVisible, final int refreshMode) {
        TaskExecutor.getInstance().runOnMain(new LoadMoreRunnable(this, refreshing, timeType, item, keepScroll, lastVisible, refreshMode));
    }

    @Override
    public void onClick(final View v) {
        // The shared link ends with the current circle info's position, and its description
        // becomes the share text.
        String url = "http://www.topic-share.example/web/index.php?m=Home&c=Share&a=topic&id=" + presenter.getTag().getId();
        ShareManager.getInstance().onShareClick(v, url, presenter.getTag().getName());
    }
}
