/*
 * Builds and binds the view for one comment in a message thread. The constructor inflates the
 * layout and wires the reply and delete buttons to listener chains that reach back to this
 * object's comment field. setComment later swaps that comment and pushes it into the binding. The
 * static binding adapters draw the comment text with an optional floor prefix and play a one-time
 * background flash for highlighted comments. The message detail fragment, looked up by its
 * class-name tag, supplies the binding's listener and the reply input.
 */
package com.telverex.ziyou.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.databinding.CommentItemBinding;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.StringUtils;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;

public class CommentItemView {

    /**
     * Package-private so the listener chain (delete, confirm, callback, reply, report) can read
     * and change the current comment; replaced by setComment.
     */
    Comment comment;
    private Context context;
    private View rootView;
    private CommentItemBinding binding;

    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * initViews attaches them.
     */
    View.OnClickListener deleteClickListener = new CommentDeleteClickListener(this);
    View.OnClickListener moreClickListener = new CommentMoreClickListener(this);

    public CommentItemView(Comment comment) {
        this.comment = comment;
        this.context = AppEngine.getAppContext();
        this.initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.comment_item_layout, null);
        // The layout is inflated with no parent; callers place getView() into their own container.
        binding = android.databinding.DataBindingUtil.bind(rootView);
        binding.replyButton.setOnClickListener(moreClickListener);
        binding.deleteButton.setOnClickListener(deleteClickListener);
        // When the detail fragment is not found, the binding's listener is simply left unset.
        MessageDetailFragment messageDetailFragment = (MessageDetailFragment) MainNavigator.getInstance().findFragmentByTag(MessageDetailFragment.class.getName());
        if (messageDetailFragment != null) {
            binding.setListener(messageDetailFragment.getPresenter());
        }
    }

    public void showReply() {
        // Status 0 is the value DeleteCommentCallback sets after a delete, so a deleted comment
        // never opens the reply input.
        if (comment.getStatus() != 0) {
            MessageDetailFragment messageDetailFragment = (MessageDetailFragment) MainNavigator.getInstance().findFragmentByTag(MessageDetailFragment.class.getName());
            if (messageDetailFragment != null) {
                messageDetailFragment.showReplyInput(comment);
            }
        }
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        binding.setComment(comment);
        // Runs the bindings, including the adapters below, immediately rather than on the next
        // frame.
        binding.executePendingBindings();
    }

    public View getView() {
        return rootView;
    }

    @android.databinding.BindingAdapter("bind:comment_text")
    public static void bindCommentText(TextView textView, Comment item) {
        // Example: preFloor 3 with content "hi" gives "@3楼：hi", where only the first four
        // characters, the prefix, get the secondary color.
        if (item.getPreFloor() != 0) {
            // Reply prefix "@<floor>楼：" is drawn in a secondary color
            String prefix = "@" + item.getPreFloor() + "楼：";
            SpannableString span = new SpannableString(prefix + StringUtils.unescapeHtml(item.getContent()));
            span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.main_small_text_color)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span);
        } else {
            textView.setText(StringUtils.unescapeHtml(item.getContent()));
        }
    }

    @android.databinding.BindingAdapter("bind:comment_is_new")
    public static void bindCommentIsNew(View rootView, Comment item) {
        // Highlight 1 marks a one-time highlight. It is cleared before the animation so a later
        // rebind does not replay it. With status 0 only the deleted_text view animates; with
        // status 1 only the root view does.
        if (item.getHighlight() == 1) {
            if (rootView.getId() == R.id.deleted_text && item.getStatus() == 0) {
                item.setHighlight(0);
                playHighlightAnimation(rootView);
            } else if (rootView.getId() == R.id.rootView && item.getStatus() == 1) {
                item.setHighlight(0);
                playHighlightAnimation(rootView);
            }
        }
    }

    /**
     * Fades the background from white to a light green and back. Because of the one reversed
     * repeat, a full flash lasts twice the configured duration.
     */
    private static void playHighlightAnimation(View rootView) {
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofInt(rootView, "backgroundColor", new int[]{Color.WHITE, Color.parseColor("#e5f2d9")});
        animator.setDuration(ResourceUtils.getInteger(R.integer.main_anime_duration));
        animator.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
        animator.setRepeatCount(1);
        animator.setRepeatMode(com.nineoldandroids.animation.ObjectAnimator.REVERSE);
        animator.start();
    }
}
