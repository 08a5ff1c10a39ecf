/*
 * Holds typed references to every view of send_message_layout and keeps one of them, uploadButton,
 * in step with a PostSender. Callers create it through inflate or bind, which check the root's
 * layout tag before the constructor maps the views into fields. setViewModel or setVariable stores
 * the model, raises a dirty bit and asks for a rebind. executeBindings later takes and clears
 * those bits under the object's lock and, when either of the low two is set, reads the topic from
 * the model and shows or hides uploadButton. The dirty bits are the only state shared between the
 * setter and the binding pass.
 */
package com.telverex.ziyou.databinding;

import com.telverex.ziyou.R;
import com.telverex.ziyou.comment.PostSender;

/**
 * Binds send_message_layout. Only one expression is bound: uploadButton's visibility follows the
 * view model's topic rank. Every other view is a plain reference.
 */
public class SendMessageLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts exist here, so mapBindings gets null and only the id table and the
     * binding tags decide which view lands in which slot.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root and slot 1 is uploadButton,
     * which is found by its tag rather than an id. That makes 26 slots, the count passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number here is the index the constructor reads from the bindings array, so changing
        // one without the matching cast there puts the wrong view into a field or throws
        // ClassCastException.
        sViewsWithIds.put(R.id.innerRoot, 2);
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.content_edit, 5);
        sViewsWithIds.put(R.id.title_edit_layout, 6);
        sViewsWithIds.put(R.id.nickname_icon, 7);
        sViewsWithIds.put(R.id.title_edit, 8);
        sViewsWithIds.put(R.id.text_length_line, 9);
        sViewsWithIds.put(R.id.text_length, 10);
        sViewsWithIds.put(R.id.thumbnail_layout, 11);
        sViewsWithIds.put(R.id.thumbnail_img, 12);
        sViewsWithIds.put(R.id.thumbnail_progress, 13);
        sViewsWithIds.put(R.id.close_img, 14);
        sViewsWithIds.put(R.id.school_location_parent, 15);
        sViewsWithIds.put(R.id.select_location, 16);
        sViewsWithIds.put(R.id.line, 17);
        sViewsWithIds.put(R.id.location_close, 18);
        sViewsWithIds.put(R.id.number_picker, 19);
        sViewsWithIds.put(R.id.text2, 20);
        sViewsWithIds.put(R.id.text3, 21);
        sViewsWithIds.put(R.id.text1, 22);
        sViewsWithIds.put(R.id.emoji_layout, 23);
        sViewsWithIds.put(R.id.emoji, 24);
        sViewsWithIds.put(R.id.emoji_pan, 25);
    }
    // views
    public final android.widget.ImageView closeImg;
    public final com.telverex.ziyou.view.basewidget.MyEditText contentEdit;
    public final android.widget.ImageView emojiButton;
    public final android.widget.LinearLayout emojiLayout;
    public final com.telverex.ziyou.view.basewidget.EmojiPan emojiPan;
    public final android.widget.RelativeLayout innerRoot;
    public final android.view.View line;
    public final android.widget.ImageView locationClose;
    public final com.telverex.ziyou.view.basewidget.MessageMapView mapView;
    public final android.widget.CheckBox nicknameIcon;
    public final com.telverex.ziyou.view.basewidget.MyNumberPicked numberPicker;
    public final com.telverex.ziyou.view.basewidget.listenlayout.ListenLinearLayout rootLayout;
    public final android.widget.RelativeLayout schoolLocationParent;
    public final android.widget.CheckBox selectLocation;
    public final android.widget.TextView firstText;
    public final android.widget.TextView secondText;
    public final android.widget.TextView thirdText;
    public final android.widget.TextView textLength;
    public final android.view.View textLengthLine;
    public final android.widget.ImageView thumbnailImg;
    public final android.widget.FrameLayout thumbnailLayout;
    public final com.telverex.ziyou.view.basewidget.UpImgProgress thumbnailProgress;
    public final com.telverex.ziyou.view.basewidget.MyEditText titleEdit;
    public final android.widget.RelativeLayout titleEditLayout;
    public final android.widget.ImageView uploadButton;
    public final android.view.View divider;
    // variables
    private PostSender viewModel;
    /**
     * Dirty bits read by executeBindings, as listed in the flag mapping at the end. The field
     * starts with every bit set, and the constructor's invalidateAll then replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Wraps a root that is already inflated and must carry this layout's tag, which bind checks
     * before calling here. Each cast below fails with ClassCastException if the view in that slot
     * has another type.
     */
    public SendMessageLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.closeImg = (android.widget.ImageView) bindings[14];
        this.contentEdit = (com.telverex.ziyou.view.basewidget.MyEditText) bindings[5];
        // Field names do not always follow ids: the emoji id fills slot 24, which becomes
        // emojiButton, and the view id fills slot 4, which becomes divider.
        this.emojiButton = (android.widget.ImageView) bindings[24];
        this.emojiLayout = (android.widget.LinearLayout) bindings[23];
        this.emojiPan = (com.telverex.ziyou.view.basewidget.EmojiPan) bindings[25];
        this.innerRoot = (android.widget.RelativeLayout) bindings[2];
        this.line = (android.view.View) bindings[17];
        this.locationClose = (android.widget.ImageView) bindings[18];
        this.mapView = (com.telverex.ziyou.view.basewidget.MessageMapView) bindings[3];
        this.nicknameIcon = (android.widget.CheckBox) bindings[7];
        this.numberPicker = (com.telverex.ziyou.view.basewidget.MyNumberPicked) bindings[19];
        this.rootLayout = (com.telverex.ziyou.view.basewidget.listenlayout.ListenLinearLayout) bindings[0];
        this.schoolLocationParent = (android.widget.RelativeLayout) bindings[15];
        this.selectLocation = (android.widget.CheckBox) bindings[16];
        // text1 is slot 22, text2 slot 20 and text3 slot 21, so firstText, secondText and
        // thirdText follow the text ids, not the slot order.
        this.firstText = (android.widget.TextView) bindings[22];
        this.secondText = (android.widget.TextView) bindings[20];
        this.thirdText = (android.widget.TextView) bindings[21];
        this.textLength = (android.widget.TextView) bindings[10];
        this.textLengthLine = (android.view.View) bindings[9];
        this.thumbnailImg = (android.widget.ImageView) bindings[12];
        this.thumbnailLayout = (android.widget.FrameLayout) bindings[11];
        this.thumbnailProgress = (com.telverex.ziyou.view.basewidget.UpImgProgress) bindings[13];
        this.titleEdit = (com.telverex.ziyou.view.basewidget.MyEditText) bindings[8];
        this.titleEditLayout = (android.widget.RelativeLayout) bindings[6];
        this.uploadButton = (android.widget.ImageView) bindings[1];
        // uploadButton was located through its binding tag. Clearing it here leaves getTag
        // returning null on that view afterwards.
        this.uploadButton.setTag(null);
        this.divider = (android.view.View) bindings[4];
        setRootTag(root);
        // Forces a first pass, so uploadButton's visibility is set even if no view model is ever
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. 0x2 still falls
                // inside the 0x3 mask that executeBindings tests, so the button's visibility is
                // recomputed anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the field, and again
            // after each setViewModel or invalidateAll.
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
            // Only variable id 11 is recognised. A value that is not a PostSender under that id
            // throws ClassCastException, and any other id returns false without touching state.
            case 11 :
                setViewModel((PostSender) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Marks flag 0x1 and schedules a rebind. A null model is allowed and hides uploadButton on the
     * next pass.
     */
    public void setViewModel(PostSender viewModel) {
        // The field is written before the flag is raised, so the pass this triggers reads the new
        // model. Only the flag write is inside the lock.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public PostSender getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked. Changes inside PostSender or its topic show only
        // after setViewModel or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setViewModel that arrives while
        // this pass runs therefore sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Zero equals View.VISIBLE, so the button stays visible unless the branch below switches
        // the value to GONE.
        int viewModelTopicRankVisibility = 0;
        com.telverex.ziyou.model.Topic viewModelTopic = null;
        int viewModelTopicRank = 0;
        com.telverex.ziyou.comment.PostSender viewModel = this.viewModel;

        // 0x3 covers both a new model (0x1) and invalidateAll (0x2). With neither bit set, the
        // button is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model, or a model whose getTopic returns null, leaves the value at 0,
                // which hides the button.
                if (viewModel != null) {
                    // read viewModel.topic
                    viewModelTopic = viewModel.getTopic();
                }


                if (viewModelTopic != null) {
                    // read viewModel.topic.rank
                    viewModelTopicRank = viewModelTopic.getAllowPicture();
                }
                // The value tested is whatever getAllowPicture returns. Worked example: 0 gives
                // GONE, while 1 or any other non-zero value, negative included, leaves the button
                // VISIBLE.
                boolean viewModelTopicRankNotZero = viewModelTopicRank != 0;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModelTopicRankNotZero) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
                }
                // the icon is only shown for a non-zero rank
                if (!viewModelTopicRankNotZero) {
                    viewModelTopicRankVisibility = android.view.View.GONE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs on every pass that has a bit in the mask, even when the model has not
            // changed since the last pass.
            this.uploadButton.setVisibility(viewModelTopicRankVisibility);
        }
    }

    /**
     * Inflates through DataBindingUtil with the default component. The result is attached to root
     * only when attachToRoot is true.
     */
    public static SendMessageLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SendMessageLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SendMessageLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.telverex.ziyou.R.layout.send_message_layout, root, attachToRoot, bindingComponent);
    }
    public static SendMessageLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then binds the new view, so the returned root
     * has no parent.
     */
    public static SendMessageLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telverex.ziyou.R.layout.send_message_layout, null, false), bindingComponent);
    }
    public static SendMessageLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SendMessageLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this layout's marker, a null tag included, is rejected
        // with a RuntimeException that names the tag found. A null view fails earlier, in getTag.
        if (!"layout/send_message_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SendMessageLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.topic.rank == 0
        flag 3 (0x8L): viewModel.topic.rank != 0
    flag mapping end*/
}
