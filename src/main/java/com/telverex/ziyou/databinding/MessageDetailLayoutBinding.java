/*
 * Binds the message detail screen to two observables, a MessageDetailPresenter and a
 * CommentViewModel, and feeds them into an included list layout that has its own
 * PtrListViewBinding. Setters and notifications set dirty bits (0x1 presenter, 0x2 reply model,
 * 0x4 the reply model's load state, 0x8 full refresh) and request a rebind. executeBindings then
 * passes the presenter and the load state to the included binding, and shows or hides the reply
 * edit area from the reply topic's comment setting. It runs the included binding's pending work in
 * the same pass. invalidateAll and hasPendingBindings also reach into the included binding, so the
 * two refresh and report as one.
 */
package com.telverex.ziyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.comment.CommentViewModel;
import com.telverex.ziyou.listener.MessageDetailPresenter;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.view.basewidget.EmojiPan;
import com.telverex.ziyou.view.basewidget.MyEditText;
import com.telverex.ziyou.view.basewidget.ReplyFloorLayout;
import com.rockerhieu.emojicon.EmojiconTextView;

public class MessageDetailLayoutBinding extends ViewDataBinding {

    /**
     * Slot 1, replyContainer, holds the ptr_listview_layout include, and the include's binding
     * object fills slot 3 of the views array.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Views with ids but no expressions fill slots 4 to 10.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ImageView          emojiButton;
    public final EmojiPan           emojiPan;
    public final RelativeLayout     replyEditLayout;
    public final RelativeLayout     replyContainer;
    public final LinearLayout       replyRoot;
    public final MyEditText         replyEdit;
    public final EmojiconTextView   replyFloorText;
    public final ReplyFloorLayout   replyFloorLayout;
    public final ImageView          replyHead;
    public final TextView           sendButton;
    /**
     * The binding of the included list, into which this binding pushes the detail presenter and
     * the comment load state.
     */
    public final PtrListViewBinding ptrListviewLayout;
    private MessageDetailPresenter messageModel;
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 0x8, the
     * full-refresh bit.
     */
    private long dirtyFlags = -1;
    /**
     * Observed in slot 1, this model supplies both the reply topic and the comment load state.
     */
    private CommentViewModel replyModel;

    static {
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"ptr_listview_layout"}, new int[]{3}, new int[]{R.layout.ptr_listview_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reply_floor_layout, 4);
        sViewsWithIds.put(R.id.reply_head, 5);
        sViewsWithIds.put(R.id.reply_floor, 6);
        sViewsWithIds.put(R.id.emoji, 7);
        sViewsWithIds.put(R.id.reply_edit, 8);
        sViewsWithIds.put(R.id.send, 9);
        sViewsWithIds.put(R.id.emoji_pan, 10);
    }

    public MessageDetailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the presenter and 1 for the reply model.
        super(bindingComponent, root, 2);
        Object[] views = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.emojiButton = (ImageView)views[7];
        this.emojiPan = (EmojiPan)views[10];
        this.replyContainer = (RelativeLayout)views[1];
        this.replyContainer.setTag(null);
        this.replyRoot = (LinearLayout)views[0];
        // Slot 3 holds a binding rather than a view, because mapBindings creates bindings for
        // included layouts.
        this.ptrListviewLayout = (PtrListViewBinding)views[3];
        this.replyEdit = (MyEditText)views[8];
        this.replyEditLayout = (RelativeLayout)views[2];
        this.replyEditLayout.setTag(null);
        this.replyFloorText = (EmojiconTextView)views[6];
        this.replyFloorLayout = (ReplyFloorLayout)views[4];
        this.replyHead = (ImageView)views[5];
        this.sendButton = (TextView)views[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is inside every mask executeBindings tests, so this alone refreshes all of this
            // binding's work.
            dirtyFlags = 0x8;
        }
        // The included binding is invalidated as well, so a full refresh also redraws the list's
        // own expressions.
        ptrListviewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because this binding runs that work
        // from executeBindings.
        if (ptrListviewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Ids 18 and 11 select the presenter and the reply model. Any other id returns false.
            case 18 :
                setMessageModel((MessageDetailPresenter) variable);
                return true;
            case 11 :
                setReplyModel((CommentViewModel) variable);
                return true;
        }
        return false;
    }

    public void setMessageModel(MessageDetailPresenter messageModel) {
        // The observer moves from any earlier presenter to this one, and bit 0x1 schedules
        // setDetail with the new value.
        updateRegistration(0, messageModel);
        this.messageModel = messageModel;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        super.requestRebind();
    }
    public MessageDetailPresenter getMessageModel() {
        return messageModel;
    }
    public void setReplyModel(CommentViewModel replyModel) {
        // The reply model uses slot 1, and bit 0x2 rereads both its topic and its load state.
        updateRegistration(1, replyModel);
        this.replyModel = replyModel;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        super.requestRebind();
    }
    public CommentViewModel getReplyModel() {
        return replyModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageModel((MessageDetailPresenter) object, fieldId);
            case 1 :
                return onChangeReplyModel((CommentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageModel(MessageDetailPresenter messageModel, int fieldId) {
        // Only field 0, the whole-object notification, marks the presenter dirty. Its other
        // property ids return false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeReplyModel(CommentViewModel replyModel, int fieldId) {
        // Field 8 only affects the load state (bit 0x4). Floor visibility is refreshed only on a
        // whole-object change or a new replyModel.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
            case 8: {
                synchronized (this) {
                    dirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives mid-pass sets
        // new bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageDetailPresenter messageModel = this.messageModel;
        CommentViewModel replyModel = this.replyModel;
        int commentLoadState = 0;
        int floorVisibility = 0;
        // 0x9 is the presenter bit or a full refresh. Re-registering keeps the observer on the
        // current presenter.
        if ((dirtyFlags & 0x9L) != 0) {
            updateRegistration(0, messageModel);
        }
        // 0xe covers the reply model, its load state and a full refresh, which are the bits that
        // can change what the reply model feeds in.
        if ((dirtyFlags & 0xeL) != 0) {
            updateRegistration(1, replyModel);
            if ((dirtyFlags & 0xaL) != 0) {

                    // A null model or null topic counts as floor state 0, which hides the floor.
                    Topic replyTopic = replyModel != null ? replyModel.getTopic() : null;
                    // The comment setting must be exactly 1, so a value of 0 or 2 both leave the
                    // reply bar hidden.
                    boolean replyBarVisible = (replyTopic != null ? replyTopic.getAllowComment() : 0) == 1;
                if((dirtyFlags & 0xaL) != 0) {
                    if(replyBarVisible) {
                                dirtyFlags |= 0x20L;
                    }
                    else {
                                dirtyFlags |= 0x10L;
                    }
                }

                    // the floor is shown only when the reply topic's floor state is 1
                floorVisibility = replyBarVisible ? View.VISIBLE : View.GONE;
            }
            if (replyModel != null) {
                // The load state stays 0 when there is no replyModel.
                commentLoadState = replyModel.getLoadState();
            }
        }
        // A lone load-state notification sets 0x4. That matches 0xe but neither 0x9 nor 0xa, so
        // only the load state is passed on.
        if ((dirtyFlags & 0xeL) != 0) {
            this.ptrListviewLayout.setCommentLoadState(commentLoadState);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The presenter is passed even when it is null, as in the first full pass before
            // setMessageModel has been called.
            this.ptrListviewLayout.setDetail(messageModel);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A reply model whose topic allows comments shows replyEditLayout, and any other case
            // sets it to GONE.
            this.replyEditLayout.setVisibility(floorVisibility);
        }
        // Runs on every pass so the included list applies the load state and detail set just above
        // in this same pass.
        this.ptrListviewLayout.executePendingBindings();
    }
    public static MessageDetailLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This delegates to the four-argument form with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MessageDetailLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MessageDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.message_detail_layout, root, attachToRoot, bindingComponent);
    }
    public static MessageDetailLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MessageDetailLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then passed through bind so its
        // root tag is checked.
        return bind(inflater.inflate(R.layout.message_detail_layout, null, false), bindingComponent);
    }
    public static MessageDetailLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MessageDetailLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the expected tag. Any other view makes bind throw,
        // with the tag it found in the message.
        Object tag = view.getTag();
        if ("layout/message_detail_layout_0".equals(tag)) {
            return new MessageDetailLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}
