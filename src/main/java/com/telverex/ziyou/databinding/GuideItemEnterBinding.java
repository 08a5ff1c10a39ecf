/*
 * Holds typed references to the views of the guide_item_enter layout: an enter text, two images
 * and a protocol text, all found by id. It binds no variables and observes nothing, so setVariable
 * and onFieldChange always return false and executeBindings only clears the pending bit. Every
 * inflate and bind factory ends in the constructor, and bind first checks that the root carries
 * this layout's tag.
 */
package com.telverex.ziyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telverex.ziyou.R;

public class GuideItemEnterBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the four view ids to slots 1 to 4 of the array that mapBindings fills; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView enterButton;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView protocolText;
    private final PercentRelativeLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 1, its only bit,
     * and executeBindings clears it.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.img1, 1);
        sViewsWithIds.put(R.id.img2, 2);
        sViewsWithIds.put(R.id.enter, 3);
        sViewsWithIds.put(R.id.protocol, 4);
    }

    public GuideItemEnterBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, since nothing here is bound.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.enterButton = (TextView) bindings[3];
        this.firstImage = (ImageView) bindings[1];
        this.secondImage = (ImageView) bindings[2];
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.protocolText = (TextView) bindings[4];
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
            // True from construction or invalidateAll until the next executeBindings run.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This class has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit under the lock is the whole pass, because no view receives a bound
        // value.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static GuideItemEnterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GuideItemEnterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GuideItemEnterBinding) DataBindingUtil.inflate(inflater, R.layout.guide_item_enter, root, attachToRoot, bindingComponent);
    }

    public static GuideItemEnterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GuideItemEnterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.guide_item_enter, null, false), bindingComponent);
    }

    public static GuideItemEnterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GuideItemEnterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that names the tag found when the root is not this layout's
        // root, including when it has no tag at all.
        if (!"layout/guide_item_enter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideItemEnterBinding(bindingComponent, view);
    }
}
