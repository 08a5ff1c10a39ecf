/*
 * Binds one Comment to the views of comment_item_layout. setComment or a change on the observed
 * comment sets bits in dirtyFlags, and executeBindings later takes and clears those bits under a
 * lock. It then recomputes only the value groups those bits select and applies them to the views.
 * Avatar, floor, delete-button visibility and text color follow the whole comment, visibility of
 * the status views also follows field 15, and the time text also follows field 17.
 */
package com.telverex.ziyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.listener.MessageDetailPresenter;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.binding.BindingAdapters;
import com.telverex.ziyou.view.CommentItemView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class CommentItemBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no bound expressions, mapped to their slot in the bindings array:
     * the floor point to 8 and the reply button to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.comment_floor_right_point, 8);
        sViewsWithIds.put(R.id.reply_button, 9);
    }

    public final View floorRightPoint;
    public final ImageView avatarView;
    public final TextView deleteButton;
    public final TextView deletedText;
    public final TextView floorText;
    public final EmojiconTextView contentText;
    public final TextView timeText;
    public final RelativeLayout actionLayout;
    public final ImageView replyButton;
    private Comment comment;
    private final FrameLayout containerFrame;

    // 0x1: comment, 0x2: listener, 0x4: comment field 15, 0x8: comment field 17, 0x10: invalidate all
    private long dirtyFlags = -1;

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots, 0 for the comment and 1 for the listener, which
        // match onFieldChange.
        super(bindingComponent, root, 2);
        // Collects the 10 views of the layout by index. Clearing the tags on bound views removes
        // binding markers from the view tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.floorRightPoint = (View) bindings[8];
        this.avatarView = (ImageView) bindings[3];
        this.avatarView.setTag(null);
        this.deleteButton = (TextView) bindings[7];
        this.deleteButton.setTag(null);
        this.deletedText = (TextView) bindings[1];
        this.deletedText.setTag(null);
        this.floorText = (TextView) bindings[5];
        this.floorText.setTag(null);
        // Index 0 is the layout root.
        this.containerFrame = (FrameLayout) bindings[0];
        this.contentText = (EmojiconTextView) bindings[4];
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);
        this.replyButton = (ImageView) bindings[9];
        this.actionLayout = (RelativeLayout) bindings[2];
        this.actionLayout.setTag(null);
        setRootTag(root);
        // rebind dynamics
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 on its own matches every group mask used in executeBindings (0x11, 0x15, 0x19),
            // so the next pass refreshes all views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the initial -1 before the first pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 routes to setComment and id 18 is accepted without storing anything; returning
        // false for other ids tells the caller this layout has no such variable.
        switch (variableId) {
            case 2:
                setComment((Comment) variable);
                return true;
            case 18:
                return true;
        }
        return false;
    }

    public void setListener(MessageDetailPresenter listener) {

    }

    public MessageDetailPresenter getListener() {
        return null;
    }

    public void setComment(Comment comment) {
        // Registers before storing, so the old comment stops being observed and the new one is
        // watched; a null comment only clears the slot.
        updateRegistration(0, comment);
        this.comment = comment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several changes
        // in a row share one pass.
        super.requestRebind();
    }

    public Comment getComment() {
        return comment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the comment and slot 1 the listener; returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onCommentChanged((Comment) object, fieldId);
            case 1:
                return onListenerChanged((MessageDetailPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onCommentChanged(Comment comment, int fieldId) {
        switch (fieldId) {
            // Field 0 means the whole object changed, so it is treated like setting a new comment.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 15: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 17: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onListenerChanged(MessageDetailPresenter listener, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a copy and clears under the lock, so a change that arrives during this pass
            // sets fresh bits for the next one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Comment comment = this.comment;
        int contentTextColor = 0;
        int actionLayoutVisibility = 0;
        int countViewVisibility = 0;
        String timeString;
        int floorPointVisibility;
        String avatarUrl;
        String floorString;
        // 0x1d is 0x1, 0x4, 0x8 and 0x10 together, so a pass with only the listener bit 0x2
        // computes nothing.
        if ((dirtyFlags & 0x1dL) != 0) {
            updateRegistration(0, comment);
            // 0x11 means a new comment or invalidate-all; a field 15 or 17 change alone skips the
            // avatar, floor and color.
            if ((dirtyFlags & 0x11L) != 0) {
                int floorPoint;
                int floor;
                int isHost;
                // A null comment falls back to zeros: floor 0, delete button hidden and the normal
                // text color.
                if (comment != null) {
                    avatarUrl = comment.getAvatarUrl();
                    floorPoint = comment.getIsMine();
                    floor = comment.getFloor();
                    isHost = comment.getIsHost();
                } else {
                    floor = 0;
                    floorPoint = 0;
                    avatarUrl = null;
                    isHost = 0;
                }
                boolean noFloorPoint = floorPoint == 0;
                // For example, floor 3 gives "3" followed by the floor string resource.
                floorString = floor + getRoot().getResources().getString(R.string.floor);
                boolean hostComment = isHost == 1;
                if ((dirtyFlags & 0x11L) != 0) {
                    if (noFloorPoint) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (hostComment) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // A nonzero getIsMine value shows the delete button and zero hides it.
                floorPointVisibility = noFloorPoint ? View.GONE : View.VISIBLE;
                // Only an isHost value of exactly 1 picks hostColor; any other value uses the
                // normal content color.
                contentTextColor = hostComment ? getRoot().getResources().getColor(R.color.hostColor)
                        : getRoot().getResources().getColor(R.color.main_content_text_color);
            } else {
                // These placeholders are never applied, because the view update below needs the
                // same 0x11 bits.
                floorString = null;
                contentTextColor = 0;
                avatarUrl = null;
                floorPointVisibility = 0;
            }
            // 0x15 recomputes the status views on a new comment, on invalidate-all or on a field
            // 15 change.
            if ((dirtyFlags & 0x15L) != 0) {
                int displayType;
                if (comment != null) {
                    displayType = comment.getStatus();
                } else {
                    displayType = 0;
                }
                // Status 0 shows deletedText and status 1 shows actionLayout; any other value,
                // such as 2, hides both.
                boolean firstType = displayType == 0;
                boolean secondType = displayType == 1;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (firstType) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (secondType) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                countViewVisibility = firstType ? View.VISIBLE : View.GONE;
                actionLayoutVisibility = secondType ? View.VISIBLE : View.GONE;
            }
            // 0x19 refreshes the time text on a new comment, invalidate-all or a field 17 change;
            // a null comment clears it.
            if ((dirtyFlags & 0x19L) != 0 && comment != null) {
                timeString = comment.getTimeText();
            } else {
                timeString = null;
            }
        } else {
            floorPointVisibility = 0;
            timeString = null;
            actionLayoutVisibility = 0;
            avatarUrl = null;
            countViewVisibility = 0;
            floorString = null;
        }
        // Applies the values computed under the same 0x11 condition, so stale values are never
        // written.
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdapters.loadImage(avatarView, avatarUrl);
            deleteButton.setVisibility(floorPointVisibility);
            CommentItemView.bindCommentIsNew(deletedText, comment);
            floorText.setText(floorString);
            contentText.setTextColor(contentTextColor);
            CommentItemView.bindCommentText(contentText, comment);
            CommentItemView.bindCommentIsNew(actionLayout, comment);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            deletedText.setVisibility(countViewVisibility);
            actionLayout.setVisibility(actionLayoutVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            timeText.setText(timeString);
        }
    }

    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommentItemBinding)DataBindingUtil.inflate(inflater, R.layout.comment_item_layout, root, attachToRoot, bindingComponent);
    }

    public static CommentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommentItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root through bind.
        return bind(inflater.inflate(R.layout.comment_item_layout, null, false), bindingComponent);
    }

    public static CommentItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout root must carry this tag, so bind rejects any view not inflated from
        // comment_item_layout by throwing RuntimeException.
        if (!"layout/comment_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentItemBinding(bindingComponent, view);
    }

}
