/*
 * Holds typed references to the six views of the mystuff layout and binds no data. The five
 * TextViews are found by id through sViewsWithIds, and the ScrollView is the root in slot 0. The
 * dirty flags only record the initial pass, which executeBindings clears without touching any
 * view.
 */
package com.telverex.ziyou.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telverex.ziyou.R;

public class MyStuffBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The layout has no bound expressions, so every named view is found by id and stored at
        // the index given here.
        sViewsWithIds.put(R.id.myYaks, 1);
        sViewsWithIds.put(R.id.myReplies, 2);
        sViewsWithIds.put(R.id.myFreedomPoint, 3);
        sViewsWithIds.put(R.id.me_freedom_rule, 4);
        sViewsWithIds.put(R.id.feedback, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    public final TextView feedbackView;
    public final TextView freedomRuleView;
    public final TextView freedomPointView;
    public final TextView repliesView;
    public final ScrollView scrollRoot;
    public final TextView yaksView;

    public MyStuffBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing in this binding is watched for changes.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five id lookups at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.feedbackView = (TextView) bindings[5];
        this.freedomRuleView = (TextView) bindings[4];
        this.freedomPointView = (TextView) bindings[3];
        this.repliesView = (TextView) bindings[2];
        this.scrollRoot = (ScrollView) bindings[0];
        this.yaksView = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; it marks the pass requested here.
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
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only clears the pending bit, so hasPendingBindings turns false; no view is set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MyStuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyStuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MyStuffBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.mystuff_layout, root, attachToRoot, bindingComponent);
    }
    public static MyStuffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyStuffBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.mystuff_layout, null, false), bindingComponent);
    }
    public static MyStuffBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyStuffBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's binding tag, including a view with no
        // tag.
        if (!"layout/mystuff_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyStuffBinding(bindingComponent, view);
    }
}
