/*
 * Binds one CommentNotice to a notification row: avatar, body and summary texts, a time-ago label
 * and an unread indicator. setNotification and onChangeNotification set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, then updates views
 * in two groups. Bits 0x1 (new or wholly changed notice) and 0x4 (invalidateAll) refresh every
 * view; bit 0x2, raised for property id 9, refreshes only the indicator.
 */
package com.telverex.ziyou.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.StringUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * Binds a CommentNotice, exposed as the "notification" variable, to notify_item_layout.
 */
public class NotifyItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view needs an id lookup; all five bound views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final View indicator;
    /**
     * Root row view in slot 0; it is kept private.
     */
    private final RelativeLayout rootLayout;
    public final TextView timeText;
    public final EmojiconTextView bodyText;
    public final ImageView avatar;
    public final EmojiconTextView summaryText;
    // variables
    private com.telverex.ziyou.model.CommentNotice notification;
    /**
     * All bits are set until the constructor's invalidateAll assigns 0x4.
     */
    private long mDirtyFlags = -1L;

    public NotifyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, which holds the notice.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.indicator = (View) bindings[2];
        // Clears the binding tag that mapBindings used to find this view.
        this.indicator.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.bodyText = (EmojiconTextView) bindings[3];
        this.bodyText.setTag(null);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.summaryText = (EmojiconTextView) bindings[4];
        this.summaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks of executeBindings, so it rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
                // 12 is the id of the notification variable; other ids return false.
                case 12 :
                    setNotification((com.telverex.ziyou.model.CommentNotice) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    public void setNotification(com.telverex.ziyou.model.CommentNotice notification) {
        // Moves observable slot 0 onto the new notice, so its property changes arrive in
        // onFieldChange.
        updateRegistration(0, notification);
        this.notification = notification;
        synchronized(this) {
            // 0x1 is in both masks, so a new notice refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.telverex.ziyou.model.CommentNotice getNotification() {
        return notification;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNotification((com.telverex.ziyou.model.CommentNotice) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotification(com.telverex.ziyou.model.CommentNotice object, int fieldId) {
        // Only ids 0 and 9 are acted on. A change to any other property of the notice returns
        // false and causes no rebind.
        switch (fieldId) {
            // whole object
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // view count
            case 9: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a change made during the pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        java.lang.String notificationDescription = null;
        java.lang.String notificationImageUrl = null;
        int indicatorVisibility = 0;
        com.telverex.ziyou.model.CommentNotice notification = this.notification;
        int readFlag = 0;
        boolean isRead = false;
        java.lang.String notificationTitle = null;
        java.lang.String timeAgoText = null;
        int notificationLength = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Keeps slot 0 registered on the current notice before its getters are read.
            updateRegistration(0, notification);
        }
        // 0x5 = 0x1 | 0x4. Texts, time and image change only with a new notice or a full
        // invalidate, not with property id 9.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null notice the strings stay null and the timestamp stays 0, and that 0
                // is still passed to formatTimeAgo.
                if (notification != null) {
                    // read notification.imageUrl
                    notificationImageUrl = notification.getImageUrl();
                    // read notification.description
                    notificationDescription = notification.getComment();
                    // read notification.title
                    notificationTitle = notification.getContent();
                    // read notification.length
                    notificationLength = notification.getTimestamp();
                }


                // read StringUtils.formatTimeAgo(notification.length)
                timeAgoText = StringUtils.formatTimeAgo(notificationLength);
        }
        // 0x7 is every bit, so the read flag is read again on each pass.
        if ((dirtyFlags & 0x7L) != 0) {

                if (notification != null) {
                    // read notification.viewCount
                    readFlag = notification.getIsRead();
                }


                // read (notification.viewCount) == (1)
                isRead = (readFlag) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(isRead) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // isRead is true only for a flag of exactly 1. A flag of 0, any other value, or a null
        // notice leaves the indicator VISIBLE. INVISIBLE keeps the indicator's space, so the row
        // layout does not shift.
        if ((dirtyFlags & 0x7L) != 0) {


                // read (notification.viewCount) == (1) ? Invisible : Visible
                indicatorVisibility = isRead ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.indicator.setVisibility(indicatorVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.timeText.setText(timeAgoText);
            com.telverex.ziyou.binding.BindingAdapters.setFormattedText(this.bodyText, notificationDescription);
            // The avatar URL is null when the notice is null.
            com.telverex.ziyou.binding.BindingAdapters.loadImage(this.avatar, notificationImageUrl);
            com.telverex.ziyou.binding.BindingAdapters.setFormattedText(this.summaryText, notificationTitle);
        }
    }

    public static NotifyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NotifyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (NotifyItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.notify_item_layout, root, attachToRoot, bindingComponent);
    }
    public static NotifyItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NotifyItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.notify_item_layout, null, false), bindingComponent);
    }
    public static NotifyItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NotifyItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's binding tag.
        if (!"layout/notify_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotifyItemBinding(bindingComponent, view);
    }
}
