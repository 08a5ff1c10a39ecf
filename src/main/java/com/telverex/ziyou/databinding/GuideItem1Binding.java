/*
 * Wraps the guide_item1 layout, a percent-based root holding three image views, and exposes them
 * as img1, img2 and img3. All static inflate and bind overloads reach the constructor, which lets
 * the data binding library fill a four-slot array from the view tree and casts each slot into a
 * field. With no variables, binding state is a single dirty bit set by invalidateAll and cleared
 * by executeBindings under the instance lock.
 */
package com.telverex.ziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.R;

public class GuideItem1Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
    null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, so the three ids take slots 1 to 3, and mapBindings is
        // asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img1, 1);
        sViewsWithIds.put(R.id.img2, 2);
        sViewsWithIds.put(R.id.img3, 3);
    }
    // views
    public final android.widget.ImageView img1;
    public final android.widget.ImageView img2;
    public final android.widget.ImageView img3;
    private final android.support.percent.PercentRelativeLayout root;

    public GuideItem1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, the view with id img2 lands in slot 2 and is cast into img2 below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.img1 = (android.widget.ImageView) bindings[1];
        this.img2 = (android.widget.ImageView) bindings[2];
        this.img3 = (android.widget.ImageView) bindings[3];
        this.root = (android.support.percent.PercentRelativeLayout) bindings[0];
        setRootTag(root);
        // Runs after all fields are set, so the first rebind sees complete views.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the only thing to rebind, and it replaces the all-ones
                // field initializer.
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
        // The layout has no variables, so any id is refused.
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Shares the lock with invalidateAll, so an invalidation during this call either precedes
        // the clear or leaves a new bit set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public static GuideItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuideItem1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (GuideItem1Binding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.guide_item1, root, attachToRoot, bindingComponent);
    }
    public static GuideItem1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuideItem1Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.guide_item1, null, false), bindingComponent);
    }
    public static GuideItem1Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static GuideItem1Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the tag "layout/guide_item1_0" triggers a RuntimeException that shows the
        // tag it actually had.
        if (!"layout/guide_item1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideItem1Binding(bindingComponent, view);
    }
}
