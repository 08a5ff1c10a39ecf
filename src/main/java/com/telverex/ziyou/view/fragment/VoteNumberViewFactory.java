/*
 * Builds the TextView used for each child of the vote number ViewSwitcher. Each view has centred
 * text, the vote number colour and a size from a dimension resource. ViewSwitcher calls makeView
 * for each of its two children.
 */
package com.telverex.ziyou.view.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;

class VoteNumberViewFactory implements ViewSwitcher.ViewFactory {


    final MessageDetailFragment fragment;

    VoteNumberViewFactory(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(fragment.context);
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels, and the
        // default sp unit would scale the size a second time.
        t.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimensionPixelSize(R.dimen.vote_num_textsize)
        );
        t.setTextColor(
                ResourceUtils.getColor(R.color.textColor_vote_number)
        );
        t.setGravity(Gravity.CENTER);
        return t;
    }
}
