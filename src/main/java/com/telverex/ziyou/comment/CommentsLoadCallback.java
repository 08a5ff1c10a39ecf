package com.telverex.ziyou.comment;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.List;
import java.util.Map;

/**
 * Merges one page of comments into the view model. loadType is the time_type that was sent.
 */
class CommentsLoadCallback extends ResultCallback {
    final CommentViewModel viewModel;
    final int loadType;

    CommentsLoadCallback(CommentViewModel model, int type) {
        viewModel = model;
        loadType = type;
    }

    @Override
    public void onStart() {
        DialogHandler.dismissLoading();
    }

    @Override
    public void onSuccess(Map values) {
        int targetIndex = -1;
        int headerAction = 0;
        boolean locationChanged = false;
        boolean disableLoadMore = false;
        boolean restorePosition = false;
        boolean contentChanged = false;
        // result keys: 0 = comment list, 1 = content, 2 = topic name
        viewModel.topic.setName((String) values.get(2));
        List<Comment> commentList = (List<Comment>) values.get(0);
        // Marks the comment whose key equals targetCommentId and records its index. If several
        // match, the last one wins. If none match, targetIndex stays -1.
        for (Comment comment : commentList) {
            if (comment.getId() == viewModel.targetCommentId) {
                targetIndex = commentList.indexOf(comment);
                comment.setHighlight(1);
            }
        }
        // headerAction is 1 (show the load-more header) after a jump to a target comment that
        // returns a full page not starting at floor 1, unless loadType is 1. A short page disables
        // load-more for types 1 and 3, and sets headerAction 2 (remove the header) for type 2.
        if (viewModel.targetCommentId != 0 && commentList.size() >= CommentViewModel.PAGE_SIZE && commentList.get(0).getFloor() != 1 && loadType != 1) {
            headerAction = 1;
        } else if (commentList.size() < CommentViewModel.PAGE_SIZE) {
            if (loadType == 1 || loadType == 3) {
                disableLoadMore = true;
            } else if (loadType == 2) {
                headerAction = 2;
            }
        }
        // Types 2 and 3 prepend. Other types first drop held comments equal to ones in the page
        // and then append, so no comment is held twice.
        if (loadType != 2 && loadType != 3) {
            viewModel.comments.removeAll(commentList);
            viewModel.comments.addAll(commentList);
            restorePosition = viewModel.comments.size() > CommentViewModel.PAGE_SIZE && commentList.size() > 0;
        } else {
            viewModel.comments.addAll(0, commentList);
        }


        Post post = (Post) values.get(1);
        // The held content keeps its own lineCount and expanded flag and takes the topic
        // before copying the server version.
        if (!viewModel.content.equals(post) && post != null) {

            post.setTopic(viewModel.topic);
            post.setLineCount(viewModel.content.getLineCount());
            post.setExpanded(viewModel.content.isExpanded());
            // Compared before the copy, which takes the position too.
            if (viewModel.content.getLatitude() != post.getLatitude() && viewModel.content.getLongitude() != post.getLongitude()) {
                locationChanged = true;
            }
            viewModel.content.copyFrom(post);

            contentChanged = true;
        }
        // The cursor moves to the last held comment, so the next default load continues after it.
        if (!viewModel.comments.isEmpty()) {
            viewModel.lastCommentId = viewModel.comments.get(viewModel.comments.size() - 1).getId();
        }
        if (viewModel.listener != null) {
            viewModel.listener.onDataLoaded(true, contentChanged, locationChanged, targetIndex, headerAction, disableLoadMore, restorePosition);
        }
        // setLoadState(1) runs on both success and failure, so bound views always refresh.
        viewModel.setLoadState(1);
    }

    @Override
    public void onError(Map values, int errorCode) {
        ToastHandler.show("加载评论失败");
        if (viewModel.listener != null) {
            viewModel.listener.onDataLoaded(false, false, false, -1, 0, false, false);
        }
        viewModel.setLoadState(1);
    }
}
