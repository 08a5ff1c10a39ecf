/*
 * Gives typed access to the two views of teleport_item_layout and binds no data to them. The
 * constructor maps three slots and stores the root, the text and the button. invalidateAll raises
 * the dirty flag and executeBindings clears it without changing any view. Setting text or
 * listeners is left to the caller, through the public fields.
 */
package com.telverex.ziyou.databinding;

import com.telverex.ziyou.R;

public class TeleportItemLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // text1 becomes the field text in slot 1 and button takes slot 2. Slot 0 is always the
        // root.
        sViewsWithIds.put(R.id.text1, 1);
        sViewsWithIds.put(R.id.button, 2);
    }
    // views
    public final android.widget.TextView button;
    /**
     * This is private, so callers reach the root only through getRoot of the base binding.
     */
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView text;
    // variables
    private long mDirtyFlags = -1L;

    public TeleportItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.button = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.text = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is nothing to recompute, so this only marks the binding as pending until
                // the next pass.
                mDirtyFlags = 0x1L;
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
            // No variables are declared, so every id returns false and nothing is stored.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flag is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TeleportItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TeleportItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TeleportItemLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.telverex.ziyou.R.layout.teleport_item_layout, root, attachToRoot, bindingComponent);
    }
    public static TeleportItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TeleportItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telverex.ziyou.R.layout.teleport_item_layout, null, false), bindingComponent);
    }
    public static TeleportItemLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TeleportItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view was not inflated from
        // teleport_item_layout, a null tag included.
        if (!"layout/teleport_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeleportItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
