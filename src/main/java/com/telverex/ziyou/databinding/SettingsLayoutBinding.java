/*
 * Holds typed references to the views of settings_layout and forwards binding work to the
 * titlebar_layout included at its root. The constructor maps ten slots, and one of them holds the
 * nested TitlebarLayoutBinding instead of a view. invalidateAll, hasPendingBindings and
 * executeBindings each pass through to that child, so the title bar rebinds whenever this binding
 * does. No variables exist here, so the only state is the dirty flag and the child binding.
 */
package com.telverex.ziyou.databinding;

import com.telverex.ziyou.R;

public class SettingsLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * The 10 here matches the slot count passed to mapBindings in the constructor.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(10);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Inside slot 0, the root, titlebar_layout is included into slot 1, so the constructor
        // finds a TitlebarLayoutBinding there rather than a view.
        sIncludes.setIncludes(0, new String[]{"titlebar_layout"},
                        new int[]{1},
                        new int[]{com.telverex.ziyou.R.layout.titlebar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notify_setting, 2);
        sViewsWithIds.put(R.id.updateContent, 3);
        sViewsWithIds.put(R.id.red_point, 4);
        sViewsWithIds.put(R.id.invite, 5);
        sViewsWithIds.put(R.id.about_ziyou, 6);
        sViewsWithIds.put(R.id.check_update, 7);
        sViewsWithIds.put(R.id.clearCache, 8);
        sViewsWithIds.put(R.id.exit, 9);
    }
    // views
    public final android.widget.TextView aboutZiyou;
    public final android.widget.TextView checkUpdate;
    public final android.widget.TextView clearCache;
    public final android.widget.TextView exit;
    public final android.widget.TextView invite;
    /**
     * This is private, so callers cannot reach the title bar through this binding. Only the
     * forwarding methods use it.
     */
    private final com.telverex.ziyou.databinding.TitlebarLayoutBinding titleBarBinding;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView notifySetting;
    public final android.widget.TextView redPoint;
    public final android.widget.TextView updateContent;
    // variables
    private long mDirtyFlags = -1L;

    public SettingsLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.aboutZiyou = (android.widget.TextView) bindings[6];
        this.checkUpdate = (android.widget.TextView) bindings[7];
        this.clearCache = (android.widget.TextView) bindings[8];
        this.exit = (android.widget.TextView) bindings[9];
        this.invite = (android.widget.TextView) bindings[5];
        // Cast to a binding, not a view, because slot 1 was filled from the include table.
        this.titleBarBinding = (com.telverex.ziyou.databinding.TitlebarLayoutBinding) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.notifySetting = (android.widget.TextView) bindings[2];
        this.redPoint = (android.widget.TextView) bindings[4];
        this.updateContent = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated before this binding requests its own rebind, so the pass that
        // follows finds both dirty.
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here even when this binding's own flag is clear.
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // This layout declares no variables, so every id is refused and nothing is stored.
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
            mDirtyFlags = 0;
        }
        // Nothing here depends on the value of the flags. Each pass only flushes the child's
        // pending bindings.
        titleBarBinding.executePendingBindings();
    }

    public static SettingsLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingsLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.telverex.ziyou.R.layout.settings_layout, root, attachToRoot, bindingComponent);
    }
    public static SettingsLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingsLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telverex.ziyou.R.layout.settings_layout, null, false), bindingComponent);
    }
    public static SettingsLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingsLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view was not inflated from
        // settings_layout, a null tag included.
        if (!"layout/settings_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
