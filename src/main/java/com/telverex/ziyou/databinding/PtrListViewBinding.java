/*
 * Feeds a pull-to-refresh list from two sources: an observed ListBindingBase that supplies the
 * adapter and the empty view, and a plain int load state passed to
 * MessageDetailFragment.setCommentLoadState. setDetail, setCommentLoadState and onChangeDetail set
 * dirty bits and request a rebind. executeBindings clears the bits under the lock and applies, in
 * order, the adapter, the empty view and the load state, each only when its mask matched. A full
 * invalidate (0x10) applies all three.
 */
package com.telverex.ziyou.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telverex.ziyou.R;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;

/**
 * Binds a comment load state and an observable ListBindingBase, exposed as "detail", to a
 * PullToRefreshListView.
 */
public class PtrListViewBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The layout has a single root view, so nothing is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final PullToRefreshListView listView;
    // variables
    private int commentLoadState;
    private com.telverex.ziyou.listener.ListBindingBase detail;
    /**
     * Bits: 0x1 whole detail, 0x2 load state, 0x4 adapter, 0x8 empty view, 0x10 full invalidate.
     */
    private long mDirtyFlags = -1L;

    public PtrListViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used only by detail. commentLoadState is a plain int and is not
        // observed.
        super(bindingComponent, root, 1);
        // One view slot: the list is the layout's root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.listView = (PullToRefreshListView) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed. 0x10 is in every apply mask, so the next pass
                // reapplies the adapter, the empty view and the load state.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a load-state change that touches no detail property.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // 7 is the load-state id. The value must be a non-null Integer, because it is
                // unboxed here.
                case 7 :
                    setCommentLoadState(((Integer) variable).intValue());
                    break;
                // 13 is the detail id; other ids return false.
                case 13 :
                    setDetail((com.telverex.ziyou.listener.ListBindingBase) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * commentLoadState is not observed, so a new state reaches the list only through this setter.
     */
    public void setCommentLoadState(int commentLoadState) {
        this.commentLoadState = commentLoadState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public int getCommentLoadState() {
        return commentLoadState;
    }
    public void setDetail(com.telverex.ziyou.listener.ListBindingBase detail) {
        // Moves observable slot 0 onto the new detail, so its adapter and empty view changes
        // arrive through onChangeDetail.
        updateRegistration(0, detail);
        this.detail = detail;
        synchronized(this) {
            // 0x1 falls in both detail masks, so a new detail reapplies the adapter and the empty
            // view but not the load state.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.telverex.ziyou.listener.ListBindingBase getDetail() {
        return detail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((com.telverex.ziyou.listener.ListBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(com.telverex.ziyou.listener.ListBindingBase object, int fieldId) {
        // Only ids 0, 1 and 6 are acted on. Any other property change returns false and causes no
        // rebind.
        switch (fieldId) {
            // whole object
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // adapter
            case 1: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // empty view
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a change made during the pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        android.view.View detailEmptyView = null;
        int commentLoadState = this.commentLoadState;
        com.telverex.ziyou.adapter.BaseListAdapter detailAdapter = null;
        com.telverex.ziyou.listener.ListBindingBase detail = this.detail;

        // 0x1d covers every detail bit and the full invalidate. A state-only change (0x2) reads
        // nothing from detail.
        if ((dirtyFlags & 0x1dL) != 0) {
                updateRegistration(0, detail);

                // 0x19 = 0x1 | 0x8 | 0x10. Example: an adapter-only change (0x4) skips this read,
                // and the empty view is not reapplied below either.
                if ((dirtyFlags & 0x19L) != 0 && detail != null) {
                    // read detail.emptyView
                    detailEmptyView = detail.getEmptyView();
                }
                // 0x15 = 0x1 | 0x4 | 0x10. With a null detail the adapter stays null, and null is
                // what reaches bindAdapter.
                if ((dirtyFlags & 0x15L) != 0 && detail != null) {
                    // read detail.adapter
                    detailAdapter = detail.getAdapter();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Within one pass the adapter is bound before the empty view and the load state.
            com.telverex.ziyou.listener.ListBindingBase.bindAdapter(this.listView, detailAdapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.telverex.ziyou.listener.ListBindingBase.bindEmptyView(this.listView, detailEmptyView);
        }
        // 0x12 means a state change or a full invalidate. Changes to detail alone do not reapply the
        // load state.
        if ((dirtyFlags & 0x12L) != 0) {
            MessageDetailFragment.setCommentLoadState(this.listView, commentLoadState);
        }
    }

    public static PtrListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PtrListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PtrListViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.ptr_listview_layout, root, attachToRoot, bindingComponent);
    }
    public static PtrListViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PtrListViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.ptr_listview_layout, null, false), bindingComponent);
    }
    public static PtrListViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PtrListViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/ptr_listview_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PtrListViewBinding(bindingComponent, view);
    }
}
