/*
 * Wraps titlebar_layout, whose root view is itself the TitleBar, and binds nothing to it. It can
 * be created on its own through inflate or bind. SettingsLayoutBinding also holds one for its
 * included title bar and calls its invalidateAll, hasPendingBindings and executePendingBindings.
 * Here those calls only set, report and clear a single flag.
 */
package com.telverex.ziyou.databinding;

public class TitlebarLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table because the single slot is the root, found by its layout tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final com.telverex.ziyou.view.basewidget.TitleBar titleBar;
    // variables
    private long mDirtyFlags = -1L;

    public TitlebarLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // One slot, so bindings[0] is the root and titleBar is the same object as the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.titleBar = (com.telverex.ziyou.view.basewidget.TitleBar) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because there is nothing to recompute, a parent's call here only makes
                // hasPendingBindings true until the next pass.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole pass. The TitleBar itself is never changed by this
            // binding.
            mDirtyFlags = 0;
        }
    }

    public static TitlebarLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitlebarLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TitlebarLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.telverex.ziyou.R.layout.titlebar_layout, root, attachToRoot, bindingComponent);
    }
    public static TitlebarLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitlebarLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telverex.ziyou.R.layout.titlebar_layout, null, false), bindingComponent);
    }
    public static TitlebarLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitlebarLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view was not inflated from
        // titlebar_layout, a null tag included.
        if (!"layout/titlebar_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitlebarLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
