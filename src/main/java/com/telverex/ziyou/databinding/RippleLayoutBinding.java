/*
 * Gives typed access to the single RippleLayout at the root of ripple_layout and binds no data.
 * The constructor maps one view slot, stores the binding on the root and requests an initial pass.
 * executeBindings only clears the pending bit, so nothing is ever written to the view.
 */
package com.telverex.ziyou.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.R;
import com.telverex.ziyou.view.basewidget.RippleLayout;

public class RippleLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups are needed; the only view is the root at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set until the constructor's invalidateAll assigns 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final RippleLayout rippleLayout;

    public RippleLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rippleLayout = (RippleLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so every id returns false.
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
            // Clearing the bit makes hasPendingBindings return false; no view is changed.
            mDirtyFlags = 0;
        }
    }

    public static RippleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RippleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RippleLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.ripple_layout, root, attachToRoot, bindingComponent);
    }
    public static RippleLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RippleLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.ripple_layout, null, false), bindingComponent);
    }
    public static RippleLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RippleLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks this tag and is rejected here.
        if (!"layout/ripple_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RippleLayoutBinding(bindingComponent, view);
    }
}
