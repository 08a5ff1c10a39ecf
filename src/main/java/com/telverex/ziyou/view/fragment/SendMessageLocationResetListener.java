/*
 * Clears the chosen school location. It restores the default prompt text, grey colour and
 * unchecked icon, and hides the divider and reset button. It reverses each change
 * SchoolLocationItemClickListener makes on selection.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;

class SendMessageLocationResetListener implements View.OnClickListener {

    final SendMessageFragment fragment;

    SendMessageLocationResetListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.binding.selectLocation.setText(R.string.showSchoolPosition);
        fragment.binding.line.setVisibility(View.GONE);
        // SendMessageLocationTouchListener reads the visibility of locationClose to decide which
        // view shows as pressed.
        fragment.binding.locationClose.setVisibility(View.GONE);
        fragment.binding.selectLocation.setTextColor(ResourceUtils.getColor(R.color.main_small_text_color));
        fragment.binding.selectLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.school_location_unchecked, 0, 0, 0);
    }
}
