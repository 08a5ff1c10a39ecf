/*
 * Supplies the views of a ViewSwitcher in the guide: each makeView call builds a new centered
 * TextView styled as a vote count.
 */
package com.telverex.ziyou.view.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;

class GuideViewFactory implements ViewSwitcher.ViewFactory {

    final GuideFragment fragment;

    GuideViewFactory(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(fragment.context);
        // The dimension resource is already in pixels, and COMPLEX_UNIT_PX applies it as-is
        // instead of scaling it again as sp or dp.
        textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils
                        .getDimensionPixelSize(R.dimen.vote_num_textsize));
        textView.setTextColor(ResourceUtils.getColor(R.color.textColor_vote_number));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

}
