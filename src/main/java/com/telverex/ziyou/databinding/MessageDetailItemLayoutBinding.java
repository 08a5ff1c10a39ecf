/*
 * Binds a Post to one message detail row: it caches the row's child views, observes the Post, and
 * copies its title, body, place, reply count, time, vote count, vote status and vote drawables
 * into those views. Setting an item or receiving a property notification only ORs a bit into
 * dirtyFlags and requests a rebind. The framework later calls executeBindings, which takes and
 * clears those bits and rewrites only the views whose masks they match. The vote count from the
 * last pass is kept so the count switcher receives both the old and the new value.
 */
package com.telverex.ziyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.binding.BindingAdapters;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.view.MessageItemView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class MessageDetailItemLayoutBinding extends ViewDataBinding {

    /**
     * No layouts are included in this row, so the static block leaves this null.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to slots 9 to 13 of the views array;
     * mapBindings locates slots 0 to 8 from the views' own binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    public final EmojiconTextView bodyText;
    public final EmojiconTextView titleText;
    public final CheckBox         downVoteCheck;
    public final ImageView        messageImage;
    public final TextView         replyCountText;
    public final ImageView        shareButton;
    public final CheckBox         upVoteCheck;
    public final RelativeLayout   rightItem;
    public final LinearLayout     rightParentItem;
    public final RelativeLayout   rootLayout;
    public final TextSwitcher     voteCountSwitcher;
    public final TextView         timeText;
    public final TextView         placeText;
    public final TextView         showAllButton;
    /**
     * The observed Post, registered in observable slot 0 so its notifications reach onFieldChange.
     */
    private Post messageItem;
    // favorite count shown by the last binding pass, used to animate the switcher
    private int previousVoteCount;
    /**
     * Pending work bits: 0x1 whole item, 0x2 time text, 0x4 reply count, 0x8 vote count, 0x10 vote
     * status, 0x20 full refresh. The value starts at -1, with every bit set, until the
     * constructor's invalidateAll replaces it with 0x20.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_all_content, 9);
        sViewsWithIds.put(R.id.message_img, 10);
        sViewsWithIds.put(R.id.message_share, 11);
        sViewsWithIds.put(R.id.right_parent_item, 12);
        sViewsWithIds.put(R.id.right_item, 13);
    }

    public MessageDetailItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable slots, and this binding watches one, the
        // Post.
        super(bindingComponent, root, 1);
        // 14 is the number of view slots, so the indices used below run from 0 to 13.
        Object[] views = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout)views[0];
        this.titleText = (EmojiconTextView)views[2];
        // The tag is cleared on each expression-bound view once it has been found, while the views
        // looked up by id keep theirs.
        this.titleText.setTag(null);
        this.downVoteCheck = (CheckBox)views[8];
        this.downVoteCheck.setTag(null);
        this.messageImage = (ImageView)views[10];
        this.replyCountText = (TextView)views[5];
        this.replyCountText.setTag(null);
        this.shareButton = (ImageView)views[11];
        this.upVoteCheck = (CheckBox)views[7];
        this.upVoteCheck.setTag(null);
        this.voteCountSwitcher = (TextSwitcher)views[6];
        this.voteCountSwitcher.setTag(null);
        this.timeText = (TextView)views[4];
        this.timeText.setTag(null);
        this.bodyText = (EmojiconTextView)views[1];
        this.bodyText.setTag(null);
        this.rightItem = (RelativeLayout)views[13];
        this.rightParentItem = (LinearLayout)views[12];
        this.placeText = (TextView)views[3];
        this.placeText.setTag(null);
        this.showAllButton = (TextView)views[9];
        // setRootTag links the root view to this binding. The first full pass then runs with no
        // item, which shows empty texts, a hidden body, a reply count of 0, unchecked boxes and
        // the disabled vote drawables.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bits are replaced rather than ORed, because 0x20 is inside every mask
            // executeBindings tests and so already reaches every view.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits are checked, because the row has no included binding to
            // ask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 2 is the only variable this layout accepts. Any other id returns false, so the
            // caller can tell the value was not applied.
            case 2 :
                setMessageItem((Post) variable);
                return true;
        }
        return false;
    }

    public void setMessageItem(Post messageItem) {
        // The observer moves from any earlier Post to this one before the field is stored, so the
        // old item's notifications no longer mark this row dirty.
        updateRegistration(0, messageItem);
        this.messageItem = messageItem;
        synchronized(this) {
            // Bit 0x1 makes the next pass reread every property of the new item.
            dirtyFlags |= 0x1;
        }
        super.requestRebind();
    }
    public Post getMessageItem() {
        return messageItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the Post, is the only registered observable.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageItem((Post) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageItem(Post messageItem, int fieldId) {
        // Each listed property id maps to one dirty bit, and field 0 marks the whole item.
        // Unlisted ids return false and schedule nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
            case 17: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
            case 14: {
                synchronized (this) {
                    dirtyFlags |= 0x4;
                }
                return true;
            }
            case 16: {
                synchronized (this) {
                    dirtyFlags |= 0x8;
                }
                return true;
            }
            case 15: {
                synchronized (this) {
                    dirtyFlags |= 0x10;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A notification that arrives during this
        // pass therefore sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand in when the item is null. They only reach views whose mask matched,
        // because views outside a matched mask are not written at all.
        Drawable upVoteDrawable = null;
        Post messageItem = this.messageItem;
        int messageItemVoteCount = 0;
        String messageItemContent = null;
        String messageItemTitle = null;
        String replyCountLabel = null;
        String messageItemPlace = null;
        String messageItemTimeText = null;
        int contentVisibility = 0;
        Drawable downVoteDrawable = null;
        boolean upVoteChecked = false;
        boolean downVoteChecked = false;
        // 0x3f is the union of all six bits that setters, notifications and invalidateAll can set.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Re-registering keeps the observer attached to whichever Post is in the field at bind
            // time.
            updateRegistration(0, messageItem);
            if ((dirtyFlags & 0x25L) != 0) {
                // A null item counts as 0 comments. The number is turned into text and the
                // resource string is appended to it directly, so 3 comments give "3" followed by
                // that string.
                replyCountLabel = (messageItem != null ? messageItem.getCommentCount() : 0) + getRoot().getResources().getString(R.string.reply);
            }
            // This runs on bit 0x8 or on a whole-item or full change. A null item leaves the count
            // at 0.
            if ((dirtyFlags & 0x29L) != 0 && messageItem != null) {
                messageItemVoteCount = messageItem.getVoteCount();
            }
            // Name, body, place and vote drawables are refreshed only on whole-item changes or a
            // full refresh, not on single-property notifications.
            if ((dirtyFlags & 0x21L) != 0) {
                Topic topic = null;
                if (messageItem != null) {
                    topic = messageItem.getTopic();
                    messageItemContent = messageItem.getContent();
                    messageItemTitle = messageItem.getTitle();
                    messageItemPlace = messageItem.getPlace();
                }
                // A null item or null topic counts as vote state 0, which selects the disabled
                // drawables.
                int voteState = topic != null ? topic.getAllowVote() : 0;
                // TextUtils treats null and length 0 alike, so a null body hides the body view
                // just as an empty one does.
                boolean contentEmpty = TextUtils.isEmpty(messageItemContent);
                if ((dirtyFlags & 0x21L) != 0) {
                    if (contentEmpty) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // voting is enabled only when the topic's vote state is 1
                boolean voteEnabled = voteState == 1;
                contentVisibility = contentEmpty ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x21L) != 0) {
                    if (voteEnabled) {
                        dirtyFlags |= 0x80L | 0x200L;
                    } else {
                        dirtyFlags |= 0x40L | 0x100L;
                    }
                }
                if (voteEnabled) {
                    upVoteDrawable = getRoot().getResources().getDrawable(R.drawable.selector_vote_up);
                } else {
                    upVoteDrawable = getRoot().getResources().getDrawable(R.drawable.vote_up_disabled);
                }
                downVoteDrawable = voteEnabled ? getRoot().getResources().getDrawable(R.drawable.selector_vote_down)
                        : getRoot().getResources().getDrawable(R.drawable.vote_down_disabled);
            }
            // Status 1 checks the up box and -1 checks the down box. Any other value, including
            // the 0 used for a null item, leaves both boxes unchecked.
            if ((dirtyFlags & 0x31L) != 0) {
                int voteStatus = messageItem != null ? messageItem.getVoteStatus() : 0;
                upVoteChecked = voteStatus == 1;
                downVoteChecked = voteStatus == -1;
            }
            // This runs on bit 0x2 or on a whole-item or full change. A null item leaves the text
            // null, which clears the view.
            if ((dirtyFlags & 0x23L) != 0 && messageItem != null) {
                messageItemTimeText = messageItem.getTimeText();
            }
        }
        // Views are written only after every value has been read, and each group only when its
        // mask matched. For example, a lone 0x4 notification fails 0x21, 0x31, 0x29 and 0x23 and
        // updates replyCountText alone.
        if ((dirtyFlags & 0x21L) != 0) {
            BindingAdapters.setFormattedText(this.titleText, messageItemTitle);
            BindingAdapters.setLeftDrawable(this.downVoteCheck, downVoteDrawable);
            BindingAdapters.setLeftDrawable(this.upVoteCheck, upVoteDrawable);
            // Visibility and text come from the same content value, so an empty body is hidden
            // rather than shown blank.
            this.bodyText.setVisibility(contentVisibility);
            BindingAdapters.setFormattedText(this.bodyText, messageItemContent);
            this.placeText.setText(messageItemPlace);
            // Runs after the plain setText, so whatever bindPositionIcon applies to the view is not
            // overwritten in this pass.
            MessageItemView.bindPositionIcon(this.placeText, messageItemPlace);
        }
        // Both boxes are set together, so a status change from 1 to -1 unchecks up and checks down
        // in the same pass.
        if ((dirtyFlags & 0x31L) != 0) {
            this.downVoteCheck.setChecked(downVoteChecked);
            this.upVoteCheck.setChecked(upVoteChecked);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.replyCountText.setText(replyCountLabel);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The previous count is passed as well as the new one, e.g. 4 then 5 calls
            // bindVoteNum(switcher, 4, 5).
            MessageItemView.bindVoteNum(this.voteCountSwitcher, previousVoteCount, messageItemVoteCount);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.timeText.setText(messageItemTimeText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Saved only after bindVoteNum has used the old value, so the next pass animates
            // from this count.
            previousVoteCount = messageItemVoteCount;
        }
    }
    /**
     * This delegates to the four-argument form with the app-wide default binding component.
     */
    public static MessageDetailItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MessageDetailItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding class registered for it.
        return (MessageDetailItemLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.message_detail_item_layout, root, attachToRoot, bindingComponent);
    }
    public static MessageDetailItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MessageDetailItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then passed through bind so the
        // root tag is checked.
        return bind(inflater.inflate(R.layout.message_detail_item_layout, null, false), bindingComponent);
    }
    public static MessageDetailItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MessageDetailItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the expected tag. Any other view makes bind throw,
        // with the tag it found in the message.
        Object tag = view.getTag();
        if ("layout/message_detail_item_layout_0".equals(tag)) {
            return new MessageDetailItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}
