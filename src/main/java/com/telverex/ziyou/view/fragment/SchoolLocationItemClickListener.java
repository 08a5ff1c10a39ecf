/*
 * Handles a tap on a school row. It checks that row's check box and clears the others among the
 * visible rows, then copies the school name into the send screen's location field. Finally it
 * styles that field as selected and closes the picker. The send screen's binding is reached
 * through fragment.sendFragment.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.ResourceUtils;

class SchoolLocationItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolLocationFragment fragment;
    /**
     * Its visible children are scanned to update the check boxes, so it should be the list that
     * delivers onItemClick.
     */
    final ListView listView;

    SchoolLocationItemClickListener(SchoolLocationFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Walks the visible child rows and checks only the tapped one (child indexes count from
        // the first visible row, not from position). Each row keeps its CheckBox at child 2 and
        // its name TextView at child 1.
        for (int j = 0; j < listView.getChildCount(); j++) {
            // Rows are matched by view identity, so the tapped row is found even though j and
            // position count from different origins.
            if (listView.getChildAt(j) != view) {
                ((CheckBox) ((ViewGroup) listView.getChildAt(j)).getChildAt(2)).setChecked(false);
            } else {
                ((CheckBox) ((ViewGroup) listView.getChildAt(j)).getChildAt(2)).setChecked(true);
            }
        }

        // The name is read from the tapped row view itself, not from an adapter.
        TextView schoolName = (TextView) ((ViewGroup) view).getChildAt(1);

        fragment.sendFragment.getBinding().selectLocation.setText(schoolName.getText());
        // Shows the divider and the reset button. SendMessageLocationResetListener hides these
        // again.
        fragment.sendFragment.getBinding().line.setVisibility(View.VISIBLE);
        fragment.sendFragment.getBinding().locationClose.setVisibility(View.VISIBLE);
        fragment.sendFragment.getBinding().selectLocation.setTextColor(ResourceUtils.getColor(R.color.tag_color));
        fragment.sendFragment.getBinding().selectLocation.setCompoundDrawablesWithIntrinsicBounds(com.telverex.ziyou.R.drawable.school_location_checked, 0, 0, 0);
        // The pop comes last, so the send screen reappears with the selection already applied.
        MainNavigator.getInstance().popFragment();
    }
}
