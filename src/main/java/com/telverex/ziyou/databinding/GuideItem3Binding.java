/*
 * Binds the guide_item3 layout to three Post objects, showing each one's vote count in a
 * TextSwitcher and its vote status and topic permission on an up and a down CheckBox. Setters and
 * observable field callbacks only set dirty bits under the object lock and then call
 * requestRebind. executeBindings later copies and clears those bits, reads only the Post getters
 * whose bits are set, and writes the results to the views. Each Post is also registered as an
 * observable in slots 0 to 2, and that registration routes its change events back through
 * onFieldChange. The inflate and bind factories all reach the constructor, which marks every row
 * dirty.
 */
package com.telverex.ziyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import com.telverex.ziyou.R;
import com.telverex.ziyou.binding.BindingAdapters;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.view.MessageItemView;

/**
 * Binds three Post items (first, second, third) to one vote row each: an up and a down
 * CheckBox plus a TextSwitcher count. Each item owns three dirty bits. The setter or a
 * whole-object change sets 1, 2 or 4. Field 15 sets 16, 64 or 256, which are read by the
 * voteStatus masks. Field 16 sets 8, 32 or 128, which are read by the count masks. Bit 512 stands
 * for everything.
 */
public class GuideItem3Binding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 13 of the array that mapBindings fills; these views get no
     * bound values, while slots 0 to 9 hold the views that executeBindings writes.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox downVoteSecond;
    public final CheckBox downVoteThird;
    public final CheckBox downVoteFirst;
    public final ImageView image;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final TextSwitcher countSecond;
    public final TextSwitcher countThird;
    public final TextSwitcher countFirst;
    public final CheckBox upVoteSecond;
    public final CheckBox upVoteThird;
    public final CheckBox upVoteFirst;
    private final PercentRelativeLayout rootLayout;
    /**
     * The bound Posts; any of them may be null, and each is read once at the start of
     * executeBindings.
     */
    private Post first;
    private Post second;
    private Post third;
    /**
     * Dirty bits, always read and written inside synchronized (this). Starts as -1, with every bit
     * set, until the constructor's invalidateAll replaces it with 512.
     */
    private long dirtyFlags;
    /**
     * Counts passed to bindVoteNum on the previous pass, starting at 0, so the first bind of a
     * count of 7 passes 0 and 7.
     */
    private int lastCountSecond;
    private int lastCountThird;
    private int lastCountFirst;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img1, 10);
        sViewsWithIds.put(R.id.layout1, 11);
        sViewsWithIds.put(R.id.layout2, 12);
        sViewsWithIds.put(R.id.layout3, 13);
    }

    public GuideItem3Binding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots, matching the registration indexes 0, 1 and 2 used for first,
        // second and third.
        super(bindingComponent, root, 3);
        this.dirtyFlags = -1;
        // Fills a 14-slot array: the root at 0, the second row at 1 to 3, the third row at 4 to 6,
        // the first row at 7 to 9, and the id-only views at 10 to 13.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.downVoteSecond = (CheckBox) bindings[3];
        // Each bound view's tag is cleared once the view has been captured.
        this.downVoteSecond.setTag(null);
        this.downVoteThird = (CheckBox) bindings[6];
        this.downVoteThird.setTag(null);
        this.downVoteFirst = (CheckBox) bindings[9];
        this.downVoteFirst.setTag(null);
        this.image = (ImageView) bindings[10];
        this.firstLayout = (LinearLayout) bindings[11];
        this.secondLayout = (LinearLayout) bindings[12];
        this.thirdLayout = (LinearLayout) bindings[13];
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.countSecond = (TextSwitcher) bindings[1];
        this.countSecond.setTag(null);
        this.countThird = (TextSwitcher) bindings[4];
        this.countThird.setTag(null);
        this.countFirst = (TextSwitcher) bindings[7];
        this.countFirst.setTag(null);
        this.upVoteSecond = (CheckBox) bindings[2];
        this.upVoteSecond.setTag(null);
        this.upVoteThird = (CheckBox) bindings[5];
        this.upVoteThird.setTag(null);
        this.upVoteFirst = (CheckBox) bindings[8];
        this.upVoteFirst.setTag(null);
        setRootTag(root);
        // The first full bind runs with all three Posts still null, so the views show count 0,
        // nothing checked and the disabled drawables until Posts are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is part of every mask below, so the next pass reads and applies all three rows;
            // bits set earlier are replaced because 512 already covers them.
            this.dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit from a setter, a field change or invalidateAll is still waiting
            // for executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 3, 4 and 5 map to second, third and first; any other id returns false, meaning this
        // binding has no such variable. A non-null value that is not a Post fails the cast with a
        // ClassCastException.
        switch (variableId) {
            case 3:
                setSecond((Post) variable);
                return true;
            case 4:
                setThird((Post) variable);
                return true;
            case 5:
                setFirst((Post) variable);
                return true;
            default:
                return false;
        }
    }

    public void setFirst(Post first) {
        // The slot is registered with the new object before the field is written, so slot 0 and
        // this.first refer to the same Post. Null is accepted and binds defaults: count 0, no
        // vote checked and disabled drawables.
        updateRegistration(0, first);
        this.first = first;
        synchronized (this) {
            // Bit 1 is part of masks 537, 521, 529 and 513, so the next pass reloads the whole
            // first row: count, status and drawables.
            this.dirtyFlags |= 1;
        }
        // Views do not change here; they are updated only when executeBindings runs.
        super.requestRebind();
    }

    public Post getFirst() {
        return this.first;
    }

    public void setSecond(Post second) {
        updateRegistration(1, second);
        this.second = second;
        synchronized (this) {
            // Bit 2 is part of masks 610, 546, 578 and 514, so the whole second row is reloaded.
            this.dirtyFlags |= 2;
        }
        super.requestRebind();
    }

    public Post getSecond() {
        return this.second;
    }

    public void setThird(Post third) {
        updateRegistration(2, third);
        this.third = third;
        synchronized (this) {
            // Bit 4 is part of masks 900, 772, 516 and 644, so the whole third row is reloaded.
            this.dirtyFlags |= 4;
        }
        super.requestRebind();
    }

    public Post getThird() {
        return this.third;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a Post was registered in, so 0, 1 and 2 route to first, second
        // and third. A true result tells the base class that bits were set and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onFirstChanged((Post) object, fieldId);
            case 1:
                return onSecondChanged((Post) object, fieldId);
            case 2:
                return onThirdChanged((Post) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFirstChanged(Post first, int fieldId) {
        // fieldId 0 means the whole object changed and sets bit 1. 15 sets 16, read by voteStatus
        // mask 529. 16 sets 8, read by count mask 521. Any other field is ignored and returns
        // false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 15:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 16:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onSecondChanged(Post second, int fieldId) {
        // Same scheme for second: bit 2, 64 for voteStatus mask 578, and 32 for count mask 546.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 15:
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            case 16:
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onThirdChanged(Post third, int fieldId) {
        // Same scheme for third: bit 4, 256 for voteStatus mask 772, and 128 for count mask 644.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 15:
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
            case 16:
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being written sets fresh bits and is handled by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The Posts are read once into locals, so the whole pass works on the same objects even if
        // a setter runs meanwhile.
        Post first = this.first;
        boolean upCheckedThird = false;
        Drawable drawableSecondUp = null;
        boolean downCheckedThird = false;
        Post second = this.second;
        Drawable drawableSecondDown = null;
        Post third = this.third;
        Drawable drawableThirdDown = null;
        int voteCountSecond = 0;
        Drawable drawableFirstUp;
        boolean downCheckedFirst;
        int voteCountFirst;
        boolean upCheckedFirst;
        Drawable drawableFirstDown;
        // 537 = 512 | 16 | 8 | 1. For example, a change to field 16 alone leaves only bit 8: 537
        // and 521 match, so only the count is read and only countFirst is rebound, while masks 529
        // and 513 leave the checkboxes and drawables alone.
        if ((537 & dirtyFlags) != 0) {
            // Re-registers slot 0 with the Post read above, so change events keep coming from the
            // object that is actually being bound.
            updateRegistration(0, first);
            if ((521 & dirtyFlags) != 0 && first != null) {
                voteCountFirst = first.getVoteCount();
            } else {
                voteCountFirst = 0;
            }
            if ((529 & dirtyFlags) != 0) {
                // A status of -1 checks down and 1 checks up; a null Post gives 0, and 0 or any
                // other value leaves both unchecked.
                int voteStatus = first != null ? first.getVoteStatus() : 0;
                downCheckedFirst = voteStatus == -1;
                upCheckedFirst = voteStatus == 1;
            } else {
                downCheckedFirst = false;
                upCheckedFirst = false;
            }
            if ((513 & dirtyFlags) != 0) {
                Topic topic = first != null ? first.getTopic() : null;
                // Only topic allowVote 1 gives the selector drawables. A null Post, a null topic or
                // any other allowVote gives the disabled ones.
                boolean enabled = (topic != null ? topic.getAllowVote() : 0) == 1;
                if ((513 & dirtyFlags) != 0) {
                    // mark which drawable variant is bound
                    if (enabled) {
                        dirtyFlags = dirtyFlags | 131072 | 524288;
                    } else {
                        dirtyFlags = dirtyFlags | 65536 | 262144;
                    }
                }
                // Both drawables come from the same enabled test, so a row never mixes a selector
                // image with a disabled one.
                drawableFirstDown = enabled ? getRoot().getResources().getDrawable(R.drawable.selector_vote_down)
                        : getRoot().getResources().getDrawable(R.drawable.vote_down_disabled);
                drawableFirstUp = enabled ? getRoot().getResources().getDrawable(R.drawable.selector_vote_up)
                        : getRoot().getResources().getDrawable(R.drawable.vote_up_disabled);
            } else {
                drawableFirstDown = null;
                drawableFirstUp = null;
            }
        } else {
            // These defaults are never applied, because every apply step for the first row needs
            // one of the bits that this test found clear.
            drawableFirstDown = null;
            drawableFirstUp = null;
            voteCountFirst = 0;
            downCheckedFirst = false;
            upCheckedFirst = false;
        }
        boolean upCheckedSecond;
        boolean downCheckedSecond;
        // 610 = 512 | 64 | 32 | 2. The inner masks are 514 for topic drawables, 546 for the count
        // and 578 for voteStatus.
        if ((610 & dirtyFlags) != 0) {
            updateRegistration(1, second);
            if ((514 & dirtyFlags) != 0) {
                Topic topic = second != null ? second.getTopic() : null;
                boolean enabled = (topic != null ? topic.getAllowVote() : 0) == 1;
                if ((514 & dirtyFlags) != 0) {
                    // mark which drawable variant is bound
                    if (enabled) {
                        dirtyFlags = dirtyFlags | 2048 | 8192;
                    } else {
                        dirtyFlags = dirtyFlags | 1024 | 4096;
                    }
                }
                if (enabled) {
                    drawableSecondUp = getRoot().getResources().getDrawable(R.drawable.selector_vote_up);
                } else {
                    drawableSecondUp = getRoot().getResources().getDrawable(R.drawable.vote_up_disabled);
                }
                drawableSecondDown = enabled ? getRoot().getResources().getDrawable(R.drawable.selector_vote_down)
                        : getRoot().getResources().getDrawable(R.drawable.vote_down_disabled);
            }
            // Without a bit in 546, or with a null second, voteCountSecond keeps its initial 0.
            if ((546 & dirtyFlags) != 0 && second != null) {
                voteCountSecond = second.getVoteCount();
            }
            if ((578 & dirtyFlags) != 0) {
                int voteStatus = second != null ? second.getVoteStatus() : 0;
                upCheckedSecond = voteStatus == 1;
                downCheckedSecond = voteStatus == -1;
            } else {
                upCheckedSecond = false;
                downCheckedSecond = false;
            }
        } else {
            upCheckedSecond = false;
            drawableSecondUp = null;
            downCheckedSecond = false;
            drawableSecondDown = null;
            voteCountSecond = 0;
        }
        Drawable drawableThirdUp;
        int voteCountThird;
        // 900 = 512 | 256 | 128 | 4. The inner masks are 772 for voteStatus, 516 for topic
        // drawables and 644 for the count.
        if ((900 & dirtyFlags) != 0) {
            updateRegistration(2, third);
            // When no bit in 772 is set, both checked values stay false, but the apply step under
            // mask 772 is skipped as well.
            if ((772 & dirtyFlags) != 0) {
                int voteStatus = third != null ? third.getVoteStatus() : 0;
                upCheckedThird = voteStatus == 1;
                downCheckedThird = voteStatus == -1;
            }
            if ((516 & dirtyFlags) != 0) {
                Topic topic = third != null ? third.getTopic() : null;
                boolean enabled = (topic != null ? topic.getAllowVote() : 0) == 1;
                if ((516 & dirtyFlags) != 0) {
                    // mark which drawable variant is bound
                    if (enabled) {
                        dirtyFlags = dirtyFlags | 32768 | 2097152;
                    } else {
                        dirtyFlags = dirtyFlags | 16384 | 1048576;
                    }
                }
                if (enabled) {
                    drawableThirdDown = getRoot().getResources().getDrawable(R.drawable.selector_vote_down);
                } else {
                    drawableThirdDown = getRoot().getResources().getDrawable(R.drawable.vote_down_disabled);
                }
                drawableThirdUp = enabled ? getRoot().getResources().getDrawable(R.drawable.selector_vote_up)
                        : getRoot().getResources().getDrawable(R.drawable.vote_up_disabled);
            } else {
                drawableThirdUp = null;
            }
            if ((644 & dirtyFlags) != 0 && third != null) {
                voteCountThird = third.getVoteCount();
            } else {
                voteCountThird = 0;
            }
        } else {
            drawableThirdUp = null;
            voteCountThird = 0;
            drawableThirdDown = null;
            downCheckedThird = false;
            upCheckedThird = false;
        }
        // Each value is written only under the same mask that computed it, so a local left at its
        // default never reaches a view. Checked state is set before drawables, for the second row,
        // then the third, then the first.
        if ((578 & dirtyFlags) != 0) {
            this.downVoteSecond.setChecked(downCheckedSecond);
            this.upVoteSecond.setChecked(upCheckedSecond);
        }
        if ((514 & dirtyFlags) != 0) {
            BindingAdapters.setLeftDrawable(this.downVoteSecond, drawableSecondDown);
            BindingAdapters.setLeftDrawable(this.upVoteSecond, drawableSecondUp);
        }
        if ((772 & dirtyFlags) != 0) {
            this.downVoteThird.setChecked(downCheckedThird);
            this.upVoteThird.setChecked(upCheckedThird);
        }
        if ((516 & dirtyFlags) != 0) {
            BindingAdapters.setLeftDrawable(this.downVoteThird, drawableThirdDown);
            BindingAdapters.setLeftDrawable(this.upVoteThird, drawableThirdUp);
        }
        if ((529 & dirtyFlags) != 0) {
            this.downVoteFirst.setChecked(downCheckedFirst);
            this.upVoteFirst.setChecked(upCheckedFirst);
        }
        if ((513 & dirtyFlags) != 0) {
            BindingAdapters.setLeftDrawable(this.downVoteFirst, drawableFirstDown);
            BindingAdapters.setLeftDrawable(this.upVoteFirst, drawableFirstUp);
        }
        if ((546 & dirtyFlags) != 0) {
            // bindVoteNum gets the previous and the new count. For example, lastCountSecond 3 and
            // a new count of 4 pass 3 and 4.
            MessageItemView.bindVoteNum(this.countSecond, this.lastCountSecond, voteCountSecond);
        }
        // Same as for the second row, passing the third row's previous and new counts.
        if ((644 & dirtyFlags) != 0) {
            MessageItemView.bindVoteNum(this.countThird, this.lastCountThird, voteCountThird);
        }
        if ((521 & dirtyFlags) != 0) {
            MessageItemView.bindVoteNum(this.countFirst, this.lastCountFirst, voteCountFirst);
        }
        // The last counts are stored only after every bindVoteNum call, so each call above sees
        // the count from the previous pass. After invalidateAll with second still null, both the
        // shown and the stored count are 0.
        if ((546 & dirtyFlags) != 0) {
            this.lastCountSecond = voteCountSecond;
        }
        if ((644 & dirtyFlags) != 0) {
            this.lastCountThird = voteCountThird;
        }
        if ((521 & dirtyFlags) != 0) {
            this.lastCountFirst = voteCountFirst;
        }
    }

    /**
     * Inflates with a parent through DataBindingUtil, which creates this binding for the
     * guide_item3 layout; attachToRoot is passed through unchanged.
     */
    public static GuideItem3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GuideItem3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GuideItem3Binding) DataBindingUtil.inflate(inflater, R.layout.guide_item3, root, attachToRoot, bindingComponent);
    }

    public static GuideItem3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through the tag check in bind.
     */
    public static GuideItem3Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.guide_item3, null, false), bindingComponent);
    }

    public static GuideItem3Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GuideItem3Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a null or different tag throws a
        // RuntimeException that reports the tag found.
        if (!"layout/guide_item3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideItem3Binding(bindingComponent, view);
    }
}
