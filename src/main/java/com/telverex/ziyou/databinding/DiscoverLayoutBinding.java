/*
 * Holds typed references to the three LinearLayouts of dicover_layout. The layout declares no
 * variables or observables, so setVariable and onFieldChange always refuse, and executeBindings
 * only clears the dirty flag that invalidateAll set. Its value is the inflate and bind entry
 * points, which return the same views already looked up by index.
 */
package com.telverex.ziyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telverex.ziyou.R;

public class DiscoverLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the tag view to slot 1 and the topic view to slot 2; the root fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tag, 1);
        sViewsWithIds.put(R.id.topic, 2);
    }

    public final LinearLayout rootLayout;
    public final LinearLayout tagLayout;
    public final LinearLayout topicLayout;

    private long dirtyFlags = -1;

    public DiscoverLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because nothing in the layout is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.tagLayout = (LinearLayout) bindings[1];
        this.topicLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        // rebind dynamics
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 only keeps hasPendingBindings true until the first executeBindings pass
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, since no variable id belongs to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view values are set.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DiscoverLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DiscoverLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DiscoverLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.dicover_layout, root, attachToRoot, bindingComponent);
    }

    public static DiscoverLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DiscoverLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.dicover_layout, null, false), bindingComponent);
    }

    public static DiscoverLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DiscoverLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this string, otherwise RuntimeException is thrown before any
        // view is cast.
        if (!"layout/dicover_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoverLayoutBinding(bindingComponent, view);
    }

}
