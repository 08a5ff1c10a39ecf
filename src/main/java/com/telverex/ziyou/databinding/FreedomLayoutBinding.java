/*
 * Gives typed access to the views of freedom_layout: a fish head and body, a horizontal scroll
 * view, and four percent-based pages. Each page holds a cloud, a text view, a water background,
 * one further image and a grass image, and the layout also has a close image. Every static inflate
 * or bind overload ends in the constructor, which lets the data binding library walk the tree once
 * and stores each found view in a final field. No variables are declared, so binding state is one
 * dirty bit that invalidateAll raises and executeBindings lowers under the object's lock.
 */
package com.telverex.ziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.R;

public class FreedomLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // The 28 ids map to slots 1 through 28, and slot 0 holds the root, hence the array size of
        // 29 in the constructor. The pages sit at slots 4, 10, 16 and 22. Each page is followed by
        // five slots in this order: cloud, text, water background, a fourth view (info text, rule
        // text, rule2 or invite), then grass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fish_head, 1);
        sViewsWithIds.put(R.id.fish_body, 2);
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.freedom_page1, 4);
        sViewsWithIds.put(R.id.small_cloud, 5);
        sViewsWithIds.put(R.id.freedom_score_text, 6);
        sViewsWithIds.put(R.id.freedom_water_bg1, 7);
        sViewsWithIds.put(R.id.freedom_info_text, 8);
        sViewsWithIds.put(R.id.freedom_water_grass1, 9);
        sViewsWithIds.put(R.id.freedom_page2, 10);
        sViewsWithIds.put(R.id.big_cloud1, 11);
        sViewsWithIds.put(R.id.freedom_text2, 12);
        sViewsWithIds.put(R.id.freedom_water_bg2, 13);
        sViewsWithIds.put(R.id.freedom_rule_text, 14);
        sViewsWithIds.put(R.id.freedom_water_grass2, 15);
        sViewsWithIds.put(R.id.freedom_page3, 16);
        sViewsWithIds.put(R.id.big_cloud2, 17);
        sViewsWithIds.put(R.id.freedom_text3, 18);
        sViewsWithIds.put(R.id.freedom_water_bg3, 19);
        sViewsWithIds.put(R.id.freedom_rule2, 20);
        sViewsWithIds.put(R.id.freedom_water_grass3, 21);
        sViewsWithIds.put(R.id.freedom_page4, 22);
        sViewsWithIds.put(R.id.big_cloud3, 23);
        sViewsWithIds.put(R.id.freedom_text4, 24);
        sViewsWithIds.put(R.id.freedom_water_bg4, 25);
        sViewsWithIds.put(R.id.invite, 26);
        sViewsWithIds.put(R.id.freedom_water_grass4, 27);
        sViewsWithIds.put(R.id.freedom_close, 28);
    }

    // views
    public final android.widget.ImageView bigCloud1;
    public final android.widget.ImageView bigCloud2;
    public final android.widget.ImageView bigCloud3;
    public final android.widget.ImageView fishBody;
    public final android.widget.ImageView fishHead;
    public final android.widget.ImageView freedomClose;
    /**
     * Bound to id freedom_info_text but typed as an ImageView, so the constructor's cast throws
     * ClassCastException if that view is not an ImageView.
     */
    public final android.widget.ImageView freedomInfo;
    public final android.support.percent.PercentRelativeLayout page1;
    public final android.support.percent.PercentRelativeLayout page2;
    public final android.support.percent.PercentRelativeLayout page3;
    public final android.support.percent.PercentRelativeLayout page4;
    public final android.widget.ImageView rule2;
    /**
     * Bound to id freedom_rule_text and, like freedomInfo, typed as an ImageView.
     */
    public final android.widget.ImageView ruleText;
    public final android.widget.TextView scoreText;
    public final android.widget.TextView text2;
    public final android.widget.TextView text3;
    public final android.widget.TextView text4;
    public final android.widget.RelativeLayout waterBg1;
    public final android.widget.RelativeLayout waterBg2;
    public final android.widget.RelativeLayout waterBg3;
    public final android.widget.RelativeLayout waterBg4;
    public final android.widget.ImageView waterGrass1;
    public final android.widget.ImageView waterGrass2;
    public final android.widget.ImageView waterGrass3;
    public final android.widget.ImageView waterGrass4;
    public final android.widget.ImageView invite;
    private final android.support.percent.PercentRelativeLayout root;
    public final android.widget.HorizontalScrollView scrollView;
    public final android.widget.ImageView smallCloud;


    public FreedomLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, the view with id freedom_rule2 is stored in slot 20 and read back below as
        // rule2, while freedom_close takes slot 28, the last one.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.bigCloud1 = (android.widget.ImageView) bindings[11];
        this.bigCloud2 = (android.widget.ImageView) bindings[17];
        this.bigCloud3 = (android.widget.ImageView) bindings[23];
        this.fishBody = (android.widget.ImageView) bindings[2];
        this.fishHead = (android.widget.ImageView) bindings[1];
        this.freedomClose = (android.widget.ImageView) bindings[28];
        this.freedomInfo = (android.widget.ImageView) bindings[8];
        this.invite = (android.widget.ImageView) bindings[26];
        this.page1 = (android.support.percent.PercentRelativeLayout) bindings[4];
        this.page2 = (android.support.percent.PercentRelativeLayout) bindings[10];
        this.page3 = (android.support.percent.PercentRelativeLayout) bindings[16];
        this.page4 = (android.support.percent.PercentRelativeLayout) bindings[22];
        this.rule2 = (android.widget.ImageView) bindings[20];
        this.ruleText = (android.widget.ImageView) bindings[14];
        this.scoreText = (android.widget.TextView) bindings[6];
        this.text2 = (android.widget.TextView) bindings[12];
        this.text3 = (android.widget.TextView) bindings[18];
        this.text4 = (android.widget.TextView) bindings[24];
        this.waterBg1 = (android.widget.RelativeLayout) bindings[7];
        this.waterBg2 = (android.widget.RelativeLayout) bindings[13];
        this.waterBg3 = (android.widget.RelativeLayout) bindings[19];
        this.waterBg4 = (android.widget.RelativeLayout) bindings[25];
        this.waterGrass1 = (android.widget.ImageView) bindings[9];
        this.waterGrass2 = (android.widget.ImageView) bindings[15];
        this.waterGrass3 = (android.widget.ImageView) bindings[21];
        this.waterGrass4 = (android.widget.ImageView) bindings[27];
        // The percent-based root always sits in slot 0.
        this.root = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.scrollView = (android.widget.HorizontalScrollView) bindings[3];
        this.smallCloud = (android.widget.ImageView) bindings[5];
        // Links this binding to the root view before the first rebind is requested.
        setRootTag(root);
        // Called last, so every field is set before any rebind can run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Also overwrites the all-ones field initializer, which runs after super returns but
            // before this constructor calls invalidateAll.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never trigger a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and clear happen under the lock shared with invalidateAll, so a concurrent
        // invalidation either precedes the copy or leaves a fresh bit behind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;


    public static FreedomLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FreedomLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Asks the data binding library to inflate freedom_layout into the given parent and casts
        // the returned binding to this type.
        return (FreedomLayoutBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.freedom_layout, root, attachToRoot, bindingComponent);
    }

    public static FreedomLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FreedomLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached (null parent, no attach), then checked and wrapped by
        // bind.
        return bind(inflater.inflate(R.layout.freedom_layout, null, false), bindingComponent);
    }

    public static FreedomLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FreedomLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying the tag "layout/freedom_layout_0" passes. Any other tag, including
        // none, raises a RuntimeException that quotes the tag found.
        if (!"layout/freedom_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FreedomLayoutBinding(bindingComponent, view);
    }
}
