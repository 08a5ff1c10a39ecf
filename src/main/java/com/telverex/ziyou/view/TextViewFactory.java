/*
 * Supplies the TextViews that the vote-count TextSwitcher alternates between, each centered and
 * styled with the vote number size and color from resources. The size is passed as raw pixels
 * because getDimensionPixelSize already returns pixels.
 */
package com.telverex.ziyou.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;

class TextViewFactory implements ViewSwitcher.ViewFactory {

    final MessageItemView parent;

    TextViewFactory(MessageItemView item) {
        parent = item;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(parent.context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.vote_num_textsize));
        t.setTextColor(ResourceUtils.getColor(R.color.textColor_vote_number));
        t.setGravity(Gravity.CENTER);
        return t;
    }
}
