/*
 * Gives typed access to the banner text and banner button of the home_banner_layout layout, found
 * by id, with the root LinearLayout at slot 0. No variables or observable fields are bound:
 * setVariable and onFieldChange return false, and executeBindings just clears the single dirty bit
 * that invalidateAll sets. Every factory leads to the constructor, and bind rejects a root whose
 * tag does not belong to this layout.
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
import android.widget.TextView;

import com.telverex.ziyou.R;

public class HomeBannerLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView bannerButton;
    public final TextView bannerText;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the invalidateAll call in the constructor leaves only bit 1.
     */
    private long dirtyFlags = -1;

    static {
        // The text and button ids go to slots 1 and 2 of the three-slot array that mapBindings
        // fills.
        sViewsWithIds.put(R.id.banner_text, 1);
        sViewsWithIds.put(R.id.banner_btn, 2);
    }

    public HomeBannerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bannerButton = (TextView) bindings[2];
        this.bannerText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                // Stays true after construction or invalidateAll until executeBindings clears the
                // bit.
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This class has no variables, so any variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit under the lock is all this pass does; after it, hasPendingBindings
        // returns false.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HomeBannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot decides whether the inflated view is added to the given parent.
     */
    public static HomeBannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeBannerLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.home_banner_layout, root, attachToRoot, bindingComponent);
    }

    public static HomeBannerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HomeBannerLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_banner_layout, null, false), bindingComponent);
    }

    public static HomeBannerLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HomeBannerLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException that reports the tag found.
        if (!"layout/home_banner_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBannerLayoutBinding(bindingComponent, view);
    }
}
