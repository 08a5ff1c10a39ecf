/*
 * Switches the preview filter when an item in filtersLayout is tapped and moves the highlight from
 * the old item to the new one. The selected index lives in UploadImgActivity.chosedFilter.
 */
package com.telverex.ziyou.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;

class FilterItemClickListener implements View.OnClickListener {
    final UploadImgActivity activity;

    FilterItemClickListener(UploadImgActivity uploadImgActivity) {
        this.activity = uploadImgActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index that lines up with both filters and the filtersLayout
        // children.
        int index = (Integer) v.getTag();
        // Tapping the item that is already selected does nothing, so the same filter is not set
        // again.
        if (activity.chosedFilter != index) {
            activity.binding.mainGpuImage.setFilter(activity.filters.get(index));
            ((TextView) ((ViewGroup) activity.binding.filtersLayout.getChildAt(activity.chosedFilter)).getChildAt(1))
                    .setTextColor(ResourceUtils.getColor(R.color.main_content_text_color));
            // Child 1 of each item is its label: the old item goes back to normal text on white,
            // and the new one gets white text on mainColor.
            activity.binding.filtersLayout.getChildAt(activity.chosedFilter)
                    .setBackgroundColor(ResourceUtils.getColor(R.color.white));

            ((TextView) ((ViewGroup) activity.binding.filtersLayout.getChildAt(index)).getChildAt(1))
                    .setTextColor(ResourceUtils.getColor(R.color.white));
            activity.binding.filtersLayout.getChildAt(index)
                    .setBackgroundColor(ResourceUtils.getColor(R.color.mainColor));
            // Stored only after both items are restyled, because restyling the old item reads
            // chosedFilter. For example, with 2 selected and tag 5: filter 5 is set, item 2 turns
            // white, item 5 turns mainColor, and chosedFilter becomes 5.
            activity.chosedFilter = index;
        }
    }
}
