/*
 * Holds typed references to the views of the filter_layout resource: a GPU image view, a
 * horizontal scroll view, and seven filter image views inside a linear layout. A caller gets an
 * instance from one of the static inflate or bind methods, and each of those paths ends in the
 * constructor. The constructor has the data binding library walk the view tree once, then casts
 * each found view into a final field. The layout declares no variables, so binding state is one
 * dirty bit that invalidateAll sets and executeBindings clears, both under the object's own lock.
 */
package com.telverex.ziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.R;

public class FilterLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has nothing of that
     * kind to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
    null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot of the bindings array that receives its view. Slot 0 is kept
        // for the root, which is why the numbers start at 1 and the array size passed to
        // mapBindings is 11 (10 ids plus the root).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainGpuImg, 1);
        sViewsWithIds.put(R.id.bottom1, 2);
        sViewsWithIds.put(R.id.filters, 3);
        sViewsWithIds.put(R.id.filter0, 4);
        sViewsWithIds.put(R.id.filter1, 5);
        sViewsWithIds.put(R.id.filter2, 6);
        sViewsWithIds.put(R.id.filter3, 7);
        sViewsWithIds.put(R.id.filter4, 8);
        sViewsWithIds.put(R.id.filter5, 9);
        sViewsWithIds.put(R.id.filter6, 10);
    }
    // views
    public final android.widget.HorizontalScrollView bottomScrollView;
    public final android.widget.ImageView filter0;
    public final android.widget.ImageView filter1;
    public final android.widget.ImageView filter2;
    public final android.widget.ImageView filter3;
    public final android.widget.ImageView filter4;
    public final android.widget.ImageView filter5;
    public final android.widget.ImageView filter6;
    public final android.widget.LinearLayout filtersLayout;
    public final jp.co.cyberagent.android.gpuimage.GPUImageView mainGpuImage;
    private final android.widget.RelativeLayout root;

    public FilterLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One pass over the tree, and a view whose id is not in sViewsWithIds gets no slot. For
        // example, the view with id filter3 lands in slot 7 and is read back below as filter3.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Slot 2 holds the view with id bottom1, and that view is exposed under this field name.
        this.bottomScrollView = (android.widget.HorizontalScrollView) bindings[2];
        this.filter0 = (android.widget.ImageView) bindings[4];
        this.filter1 = (android.widget.ImageView) bindings[5];
        this.filter2 = (android.widget.ImageView) bindings[6];
        this.filter3 = (android.widget.ImageView) bindings[7];
        this.filter4 = (android.widget.ImageView) bindings[8];
        this.filter5 = (android.widget.ImageView) bindings[9];
        this.filter6 = (android.widget.ImageView) bindings[10];
        this.filtersLayout = (android.widget.LinearLayout) bindings[3];
        this.mainGpuImage = (jp.co.cyberagent.android.gpuimage.GPUImageView) bindings[1];
        // The root RelativeLayout always occupies slot 0, independent of the id table.
        this.root = (android.widget.RelativeLayout) bindings[0];
        setRootTag(root);
        // Runs only after every field is assigned, so a rebind requested here never sees an unset
        // view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately. This also
                // replaces the all-ones field initializer, which Java runs after super returns and
                // before the rest of the constructor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, whether it is the single bit or the initial
            // all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every variable id is rejected with false.
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change callback never asks for a rebind.
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock as invalidateAll means an invalidation lands
        // either before the copy or as a fresh bit afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public static FilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to the data binding library with this layout's resource id and casts the
        // binding it returns to this type.
        return (FilterLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.filter_layout, root, attachToRoot, bindingComponent);
    }
    public static FilterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view is returned detached, and the root's
        // XML layout params have no parent to be resolved against.
        return bind(inflater.inflate(R.layout.filter_layout, null, false), bindingComponent);
    }
    public static FilterLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FilterLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here. The message then shows the
        // tag that was found, printed as "null" when absent.
        if (!"layout/filter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilterLayoutBinding(bindingComponent, view);
    }
}
