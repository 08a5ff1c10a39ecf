/*
 * Fills three text views of sys_notify_item from one SysNotice model. setViewModel or setVariable
 * stores the model and raises bit 0x1, and invalidateAll raises 0x2. Either bit makes the next
 * executeBindings read the title, content and time text from the model and write all three views
 * in one step. There is no id table, so every view is found by its binding tag, which the
 * constructor then clears.
 */
package com.telverex.ziyou.databinding;

import com.telverex.ziyou.model.SysNotice;

/**
 * Binds sys_notify_item from a SysNotice. titleText shows getTitle, contentText shows getContent and
 * timeText shows getTimeText.
 */
public class SysNotifyItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view, the root included, is located by tag rather than by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView timeText;
    public final android.widget.RelativeLayout rootLayout;
    // variables
    private SysNotice viewModel;
    private long mDirtyFlags = -1L;

    public SysNotifyItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots: root 0, timeText 1, titleText 2, contentText 3. Field order differs from
        // slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[2];
        // Clearing the tag after mapping leaves getTag returning null on each text view.
        this.titleText.setTag(null);
        this.contentText = (android.widget.TextView) bindings[3];
        this.contentText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[1];
        this.timeText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags. 0x2 alone is enough for executeBindings to rewrite all three
                // texts.
                mDirtyFlags = 0x2L;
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
            // Only id 2 is accepted. A value that is not a SysNotice under that id throws
            // ClassCastException, and any other id returns false.
            case 2 :
                setViewModel((SysNotice) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null SysNotice is allowed and empties all three texts on the next pass.
     */
    public void setViewModel(SysNotice viewModel) {
        // The model is stored before the flag is raised, so the rebind requested below reads it.
        // Only the flag write is locked.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public SysNotice getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a model set during this pass
        // triggers another pass instead of being skipped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelContent = null;
        java.lang.String viewModelTime = null;
        com.telverex.ziyou.model.SysNotice viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // All three getters read the same model reference taken above, and none is called
                // when that reference is null.
                if (viewModel != null) {
                    viewModelTime = viewModel.getTimeText();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    viewModelContent = viewModel.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs on every dirty pass, even if the getters return the same strings as
            // before. setText with null leaves the TextView empty.
            this.titleText.setText(viewModelTitle);
            this.contentText.setText(viewModelContent);
            this.timeText.setText(viewModelTime);
        }
    }

    public static SysNotifyItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SysNotifyItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SysNotifyItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.telverex.ziyou.R.layout.sys_notify_item, root, attachToRoot, bindingComponent);
    }
    public static SysNotifyItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SysNotifyItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telverex.ziyou.R.layout.sys_notify_item, null, false), bindingComponent);
    }
    public static SysNotifyItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SysNotifyItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view was not inflated from
        // sys_notify_item, a null tag included.
        if (!"layout/sys_notify_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SysNotifyItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
