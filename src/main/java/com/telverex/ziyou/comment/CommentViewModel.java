/*
 * The flow runs in a few steps. loadComments sends the paging cursor and merges the result through
 * CommentsLoadCallback. postReply and postReplyToComment build a Comment locally, send it, and let
 * the reply callbacks finish it and pass it to addComment. confirmDelete hands deletion to
 * DeleteClickListener. The callbacks read and change the package-private fields directly, so those
 * fields are state shared with them, and content must be set before any load, reply, share or
 * delete.
 */
package com.telverex.ziyou.comment;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.listener.MessageDetailPresenter;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.StringUtils;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds one content item, its comment thread and the paging cursor. Data binding is notified when
 * loadState or content changes.
 */
public class CommentViewModel extends BaseObservable {


    /**
     * Callbacks report results here through onDataLoaded and refreshMessages. It may be null, and
     * every callback checks it before use.
     */
    MessageDetailPresenter listener;

    Topic topic;
    Post content;
    /**
     * Created in the constructor and never replaced. Load callbacks add pages to it in place, at
     * the front or the end.
     */
    List<Comment> comments;
    /**
     * Cursor sent as comment_id. After each successful load it becomes the id of the last held
     * comment.
     */
    int lastCommentId;
    /**
     * Zero means no target. Otherwise the load callback highlights the comment with this id and
     * reports its index.
     */
    int targetCommentId = 0;


    /**
     * Starts at 2. Every completed load and every addComment sets it to 1.
     */
    private int loadState = 2;


    /**
     * The list exists before any load, so loadComments and the callbacks can test it and add to it
     * without a null check.
     */
    public CommentViewModel() {
        initComments();
    }

    @Bindable
    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // data-binding field id of loadState
        notifyPropertyChanged(8);
    }

    public void setListener(MessageDetailPresenter listener) {
        this.listener = listener;
    }

    public int getTargetCommentId() {
        return targetCommentId;
    }

    /**
     * The target also becomes the comment id the next load starts from, so the next load begins
     * at that comment.
     */
    public void setTargetCommentId(int targetCommentId) {
        this.targetCommentId = targetCommentId;
        lastCommentId = targetCommentId;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    @Bindable
    public Post getContent() {
        return content;
    }

    public void setContent(Post content) {
        this.content = content;
        // data-binding field id of content
        notifyPropertyChanged(10);
    }

    public List<Comment> getComments() {
        return comments;
    }

    private void initComments() {
        comments = new ArrayList<>();
    }

    /**
     * content must be non-null, because its id is appended to the query string.
     */
    public String getShareUrl() {
        return "http://www.share.example/web/index.php?m=Home&c=Share&a=contentDetail&content_id=" + content.getId();
    }

    /**
     * A page shorter than this tells the load callback that nothing further lies in that
     * direction.
     */
    public final static int PAGE_SIZE = 50;


    /**
     * Type 2 pages are inserted at the front, so the cursor is then the first held id. Example:
     * with held ids 40, 41 and 42 and lastCommentId 42, type 2 sends 40, while types 1 and 3 send
     * 42. A type 2 load on an empty list also sends lastCommentId.
     */
    public void loadComments(final int type) {
        int commentId = lastCommentId;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("content_id", Integer.toString(content.getId())));
        pairs.add(new BasicNameValuePair("time_type", Integer.toString(type)));

        if (type == 2 && !comments.isEmpty()) {
            commentId = comments.get(0).getId();
        }
        pairs.add(new BasicNameValuePair("comment_id", Integer.toString(commentId)));
        ApiClient.getInstance().getComment(pairs, new CommentsLoadCallback(this, type));
    }

    /**
     * The keyboard hides even when the reply is rejected. A blank or whitespace-only reply shows a
     * toast and sends nothing. The comment is filled locally, and its id and floor come later from
     * ReplyPostedCallback.
     */
    public void postReply(String reply) {
        MainNavigator.getInstance().hideKeyboard();
        final Comment comment = new Comment();
        if (TextUtils.isEmpty(StringUtils.removeWhitespace(reply))) {
            ToastHandler.show("回复不能为空哦");
            return;
        }
        DialogHandler.showLoading("正在奔向字由...");
        comment.setContent(StringUtils.trimNewlines(reply));
        comment.setUserName(SettingsStore.getInstance().getNickname());
        comment.setTimeText("刚刚");
        comment.setIsHost(content.getIsMine());
        comment.setIsMine(1);

        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("content_id", Integer.toString(content.getId())));
        pairs.add(new BasicNameValuePair("content", comment.getContent()));
        ApiClient.getInstance().sendComment(pairs, new ReplyPostedCallback(this, comment));
    }

    /**
     * A null target returns after hiding the keyboard, with no toast. The request is keyed by the
     * target's comment_id, and the quoted floor and text are copied onto the new comment for
     * display.
     */
    public void postReplyToComment(String reply, Comment comment) {
        MainNavigator.getInstance().hideKeyboard();
        if (comment == null) {
            return;
        }
        final Comment newComment = new Comment();
        if (TextUtils.isEmpty(StringUtils.removeWhitespace(reply))) {
            ToastHandler.show("回复不能为空哦");
            return;
        }
        DialogHandler.showLoading("正在奔向字由...");
        newComment.setContent(StringUtils.trimNewlines(reply));
        newComment.setUserName(SettingsStore.getInstance().getNickname());
        newComment.setTimeText("刚刚");
        newComment.setIsHost(content.getIsMine());
        newComment.setIsMine(1);

        newComment.setPreFloor(comment.getFloor());
        newComment.setPreContent(comment.getContent());

        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("comment_id", Integer.toString(comment.getId())));
        pairs.add(new BasicNameValuePair("content", newComment.getContent()));
        ApiClient.getInstance().sendCommentToComment(pairs, new ReplyCreatedCallback(this, newComment));
    }

    /**
     * Appends the comment and raises the review count by 1. userScore rises by 1, or by 2 with
     * a tab refresh when the content type is 0.
     */
    public void addComment(Comment newComment) {
        comments.add(newComment);
        content.setCommentCount(content.getCommentCount() + 1);
        GlobalSettings.userScore++;
        if (content.getIsMine() == 0) {
            GlobalSettings.userScore++;
            MainNavigator.getInstance().refreshTabs();
        }
        setLoadState(1);
    }

    /**
     * Deletion starts only from the agree button.
     */
    public void confirmDelete() {
        final DialogHandler.ConfirmDialog dialog = DialogHandler.createConfirmDialog("确定删除该字由?", "确定", "取消");
        dialog.agreeButton.setOnClickListener(new DeleteClickListener(this, dialog));
        dialog.show();
    }
}
