/*
 * Binds one Post to a message list row: title, content, place, time, reply label, vote buttons and
 * a vote count switcher. setMessage and onChangeMessage set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the object lock, reads the Post,
 * and updates views in groups chosen by bit masks. Bit 0x1 (new or wholly changed Post) and bit
 * 0x20 (invalidateAll) are in every mask, so either one refreshes every view. previousCount
 * carries the last shown vote count into the next pass, so the vote switcher gets both the old and
 * the new value.
 */
package com.telverex.ziyou.databinding;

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
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * Binds a Post, exposed as the "message" variable, to message_item_layout. Each observed
 * property has its own bit in mDirtyFlags, so a change rebinds only the views that depend on that
 * property.
 */
public class MessageItemBinding extends ViewDataBinding {
    
    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expressions are looked up by id and stored at these
        // fixed indexes of the array from mapBindings. Slots 0 to 8 come from the layout's binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_img, 9);
        sViewsWithIds.put(R.id.innerRoot, 10);
        sViewsWithIds.put(R.id.show_all_content, 11);
        sViewsWithIds.put(R.id.right_item, 12);
    }
    // views
    public final RelativeLayout innerRoot;
    /**
     * Root row view in slot 0; it is kept private and has no getter here.
     */
    private final LinearLayout rootLayout;
    public final EmojiconTextView content;
    public final CheckBox voteDownButton;
    public final ImageView messageImage;
    public final TextView replyText;
    public final CheckBox voteUpButton;
    public final TextSwitcher voteCountSwitcher;
    public final TextView timeText;
    public final EmojiconTextView titleText;
    public final RelativeLayout rightItem;
    public final TextView placeText;
    public final TextView showAllContent;
    // variables
    private com.telverex.ziyou.model.Post message;
    /**
     * Vote count shown by the last pass. It starts at 0, so the first bind passes 0 as the old
     * count.
     */
    private int previousCount;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public MessageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, slot 0, which holds the Post.
        super(bindingComponent, root, 1);
        // 13 view slots: nine found through binding tags and four found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.innerRoot = (RelativeLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.content = (EmojiconTextView) bindings[2];
        // Clears the tag that marked this view for mapBindings.
        this.content.setTag(null);
        this.voteDownButton = (CheckBox) bindings[8];
        this.voteDownButton.setTag(null);
        this.messageImage = (ImageView) bindings[9];
        this.replyText = (TextView) bindings[4];
        this.replyText.setTag(null);
        this.voteUpButton = (CheckBox) bindings[7];
        this.voteUpButton.setTag(null);
        this.voteCountSwitcher = (TextSwitcher) bindings[6];
        this.voteCountSwitcher.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.titleText = (EmojiconTextView) bindings[1];
        this.titleText.setTag(null);
        this.rightItem = (RelativeLayout) bindings[12];
        this.placeText = (TextView) bindings[5];
        this.placeText.setTag(null);
        this.showAllContent = (TextView) bindings[11];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views show their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x20 alone is enough: every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x20 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // 2 is the id of the message variable. Other ids return false so the caller knows
                // this binding has no such variable.
                case 2 :
                    setMessage((com.telverex.ziyou.model.Post) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    public void setMessage(com.telverex.ziyou.model.Post message) {
        // Moves observable slot 0 onto the new Post, so property changes on it arrive in
        // onFieldChange with local id 0.
        updateRegistration(0, message);
        this.message = message;
        synchronized(this) {
            // 0x1 is in every group mask, so a new Post refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.telverex.ziyou.model.Post getMessage() {
        return message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.telverex.ziyou.model.Post) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property change on the observed Post into its dirty bit. Any field id not listed
     * returns false and causes no rebind.
     */
    private boolean onChangeMessage(com.telverex.ziyou.model.Post object, int fieldId) {
        // Each listed property id sets one bit: 17 sets 0x2, 14 sets 0x4, 16 sets 0x8 and 15 sets
        // 0x10. Id 0 sets 0x1, the same bit as a new Post.
        switch (fieldId) {
            // whole object
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // label
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // reply count
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // vote count
            case 16: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // vote state
            case 15: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy, then clear, under the lock. A change that arrives while views are being set
            // adds its bit to the cleared field and is handled in the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable voteUpDrawable = null;
        com.telverex.ziyou.model.Post message = this.message;
        int replyVisibility = 0;
        int messageCommentCount = 0;
        int messageVoteCount = 0;
        java.lang.String messageTitle = null;
        java.lang.String messageContent = null;
        java.lang.String replyLabel = null;
        java.lang.String messagePlace = null;
        int remarkVisibility;
        java.lang.String messageTimeText;
        int nameVisibility;
        Drawable voteDownDrawable;
        boolean votedDown;
        boolean votedUp;

        // 0x3f is every bit. With none set, the else branch resets all locals and no view block
        // below runs.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Re-registers slot 0 on the current Post before its getters are read.
            updateRegistration(0, message);
            // 0x25 = 0x1 | 0x4 | 0x20: a new Post, a reply count change or a full invalidate.
            if ((dirtyFlags & 0x25L) != 0) {
                if (message != null) {
                    // read message.commentCount
                    messageCommentCount = message.getCommentCount();
                }
                // Example: a count of 3 gives "3" followed by the reply string. A null Post leaves
                // the count at 0, giving "0" plus the string.
                replyLabel = messageCommentCount + getRoot().getResources().getString(R.string.reply);
                // With zero replies the label is INVISIBLE, which keeps its layout space, rather
                // than GONE.
                boolean noReplies = messageCommentCount == 0;
                if((dirtyFlags & 0x25L) != 0) {
                    if(noReplies) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // no replies ? View.INVISIBLE : View.VISIBLE
                replyVisibility = noReplies ? View.INVISIBLE : View.VISIBLE;
            }
            // 0x29 = 0x1 | 0x8 | 0x20. With a null Post the count stays 0.
            if ((dirtyFlags & 0x29L) != 0 && message != null) {
                // read message.voteCount
                messageVoteCount = message.getVoteCount();
            }
            // Title, content, place and the vote drawables have no change bit of their own, so
            // they refresh only on a new Post (0x1) or a full invalidate (0x20).
            if ((dirtyFlags & 0x21L) != 0) {
                com.telverex.ziyou.model.Topic messageTopic;
                if (message != null) {
                    // read message.owner
                    messageTopic = message.getTopic();
                    // read message.name
                    messageTitle = message.getTitle();
                    // read message.subtitle
                    messageContent = message.getContent();
                    // read message.place
                    messagePlace = message.getPlace();
                } else {
                    messageTopic = null;
                }
                // read message.topic.allowVote
                int messageTopicAllowVote = messageTopic != null ? messageTopic.getAllowVote() : 0;
                // TextUtils.isEmpty is true for both null and "". A missing title or place
                // therefore hides its view with GONE, which frees its space.
                boolean messageTitleEmpty = TextUtils.isEmpty(messageTitle);
                boolean messagePlaceEmpty = TextUtils.isEmpty(messagePlace);
                if((dirtyFlags & 0x21L) != 0) {
                    if(messageTitleEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x21L) != 0) {
                    if(messagePlaceEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The enabled selectors are chosen only when allowVote is exactly 1. Any other value,
                // including the 0 from a null owner, picks the disabled drawables.
                boolean voteEnabled = messageTopicAllowVote == 1;
                // read TextUtils.isEmpty(message.name) ? View.GONE : View.VISIBLE
                nameVisibility = messageTitleEmpty ? View.GONE : View.VISIBLE;
                // read TextUtils.isEmpty(message.place) ? View.GONE : View.VISIBLE
                remarkVisibility = messagePlaceEmpty ? View.GONE : View.VISIBLE;
                if((dirtyFlags & 0x21L) != 0) {
                    if(voteEnabled) {
                            dirtyFlags |= 0x80L | 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L | 0x400L;
                    }
                }
                // read message.topic.allowVote == 1 ? @drawable/selector_vote_up : @drawable/vote_up_disabled
                voteUpDrawable = voteEnabled ? (getRoot().getResources().getDrawable(R.drawable.selector_vote_up)) : (getRoot().getResources().getDrawable(R.drawable.vote_up_disabled));
                // read message.topic.allowVote == 1 ? @drawable/selector_vote_down : @drawable/vote_down_disabled
                voteDownDrawable = voteEnabled ? (getRoot().getResources().getDrawable(R.drawable.selector_vote_down)) : (getRoot().getResources().getDrawable(R.drawable.vote_down_disabled));
            } else {
                // These values are never applied: the views in this group are updated only when
                // 0x21 is set. voteUpDrawable keeps its null from above.
                messagePlace = null;
                remarkVisibility = 0;
                messageContent = null;
                messageTitle = null;
                nameVisibility = 0;
                voteDownDrawable = null;
            }
            // 0x31 = 0x1 | 0x10 | 0x20.
            if ((dirtyFlags & 0x31L) != 0) {
                int messageVoteStatus;
                if (message != null) {
                    // read message.voteStatus
                    messageVoteStatus = message.getVoteStatus();
                } else {
                    messageVoteStatus = 0;
                }
                // Status 1 checks the up box and -1 checks the down box. Any other value,
                // including the 0 used for a null Post, unchecks both, so the two are never both
                // checked.
                votedUp = messageVoteStatus == 1;
                votedDown = messageVoteStatus == -1;
            } else {
                votedDown = false;
                votedUp = false;
            }
            // 0x23 = 0x1 | 0x2 | 0x20, so the time text follows the property reported as id 17.
            if ((dirtyFlags & 0x23L) != 0 && message != null) {
                // read message.label
                messageTimeText = message.getTimeText();
            } else {
                messageTimeText = null;
            }
        } else {
            // With no bits set, none of the view blocks below run, so these defaults are never
            // shown.
            messageTimeText = null;
            messagePlace = null;
            replyLabel = null;
            remarkVisibility = 0;
            messageContent = null;
            messageTitle = null;
            nameVisibility = 0;
            voteDownDrawable = null;
            votedDown = false;
            messageVoteCount = 0;
            replyVisibility = 0;
            votedUp = false;
            voteUpDrawable = null;
        }

        // Each view block uses the same mask that computed its values, so a value is applied only
        // in a pass that just read it.
        if ((dirtyFlags & 0x21L) != 0) {
            com.telverex.ziyou.binding.BindingAdapters.setFormattedText(this.content, messageContent);
            com.telverex.ziyou.binding.BindingAdapters.setLeftDrawable(this.voteDownButton, voteDownDrawable);
            com.telverex.ziyou.binding.BindingAdapters.setLeftDrawable(this.voteUpButton, voteUpDrawable);
            this.titleText.setVisibility(nameVisibility);
            com.telverex.ziyou.binding.BindingAdapters.setFormattedText(this.titleText, messageTitle);
            this.placeText.setText(messagePlace);
            this.placeText.setVisibility(remarkVisibility);
            // Receives the same place string passed to setText above; it may be null.
            com.telverex.ziyou.view.MessageItemView.bindPositionIcon(this.placeText, messagePlace);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.voteDownButton.setChecked(votedDown);
            this.voteUpButton.setChecked(votedUp);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.replyText.setText(replyLabel);
            this.replyText.setVisibility(replyVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Receives the previous count and the new one. Example: a count going from 4 to 5
            // passes 4 and 5, and previousCount becomes 5 below.
            com.telverex.ziyou.view.MessageItemView.bindVoteNum(this.voteCountSwitcher, previousCount, messageVoteCount);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.timeText.setText(messageTimeText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

                // This must run after bindVoteNum, which needs the old value. A null Post stores
                // 0.
                previousCount = messageVoteCount;
        }
    }

    /**
     * Uses the default binding component; whether the row is attached to root follows
     * attachToRoot.
     */
    public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MessageItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.message_item_layout, root, attachToRoot, bindingComponent);
    }
    public static MessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MessageItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.message_item_layout, null, false), bindingComponent);
    }
    public static MessageItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MessageItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. Any other view, including one with no tag, throws
        // here instead of being bound with the wrong slots.
        if (!"layout/message_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Constructing the binding schedules the first full bind.
        return new MessageItemBinding(bindingComponent, view);
    }
}
