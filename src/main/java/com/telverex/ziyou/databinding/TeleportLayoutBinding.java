/*
 * Gives typed access to the views of teleport_layout: a map view, a name text, two buttons and a
 * bottom container, all found by id. No expressions are bound, so executeBindings simply clears
 * the flag that invalidateAll raises. Any content, listeners or map calls are made by the caller
 * through the public fields.
 */
package com.telverex.ziyou.databinding;

import com.telverex.ziyou.R;

public class TeleportLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Field names differ from ids: name goes to nameText, bottom1 to bottomLayout and feedback
        // to feedbackButton. button and mapView keep their id names.
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.button, 3);
        sViewsWithIds.put(R.id.bottom1, 4);
        sViewsWithIds.put(R.id.feedback, 5);
    }
    // views
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView button;
    public final android.widget.TextView feedbackButton;
    public final com.amap.api.maps2d.MapView mapView;
    /**
     * The root is a PercentRelativeLayout. The cast in the constructor fails if the layout's root
     * has another type.
     */
    private final android.support.percent.PercentRelativeLayout rootLayout;
    public final android.widget.TextView nameText;
    // variables
    private long mDirtyFlags = -1L;

    public TeleportLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bottomLayout = (android.widget.LinearLayout) bindings[4];
        this.button = (android.widget.TextView) bindings[3];
        this.feedbackButton = (android.widget.TextView) bindings[5];
        this.mapView = (com.amap.api.maps2d.MapView) bindings[1];
        this.rootLayout = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.nameText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are no expressions to recompute, so this only marks the binding as
                // pending.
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
            // This layout declares no variables, so every id is refused.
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
            // Clearing the flag is all a pass does. No view is touched here.
            mDirtyFlags = 0;
        }
    }

    public static TeleportLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TeleportLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TeleportLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.telverex.ziyou.R.layout.teleport_layout, root, attachToRoot, bindingComponent);
    }
    public static TeleportLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TeleportLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telverex.ziyou.R.layout.teleport_layout, null, false), bindingComponent);
    }
    public static TeleportLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TeleportLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view was not inflated from
        // teleport_layout, a null tag included.
        if (!"layout/teleport_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeleportLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
