/*
 * Lists campus places for picking a post's location. Each row shows an icon and a name taken by
 * index from Post.getBuildingIcons(). A row is checked when its name equals the text currently
 * shown in the owning SendMessageFragment's selectLocation view, so the list marks the current
 * choice. Views are built in the constructor. onCreateView returns the cached root after detaching
 * it, and item taps and the back button go to listener classes that receive this fragment.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.view.basewidget.TitleBar;

public class SchoolLocationFragment extends BaseFragment {

    private Context context;
    private LinearLayout rootLayout;
    /**
     * The send screen whose binding supplies the selected location text. It is set only by the
     * one-argument constructor.
     */
    SendMessageFragment sendFragment;

    /**
     * This constructor leaves context, rootLayout and sendFragment null, yet onCreateView reads
     * rootLayout.
     */
    public SchoolLocationFragment() {
    }

    public SchoolLocationFragment(SendMessageFragment fragment) {
        setClassName(SchoolLocationFragment.class.getName());
        sendFragment = fragment;
        context = AppEngine.getAppContext();
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        return rootLayout;
    }

    private void initView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        TitleBar titleBar = new TitleBar(context);
        rootLayout.addView(titleBar);
        View backButton = titleBar.addItem(1, R.drawable.title_left_back);
        TextView titleText = titleBar.addItem(2, (String) null);
        titleText.setText("校内位置");
        backButton.setOnClickListener(new SchoolLocationCloseListener(this));
    }

    private void initList() {
        ListView listView = new ListView(context);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(new LocationAdapter());
        listView.setOnItemClickListener(new SchoolLocationItemClickListener(this,listView));
        rootLayout.addView(listView);
    }

    private class LocationAdapter extends BaseAdapter {

        public LocationAdapter() {
        }

        @Override
        public int getCount() {
            // The row count is the size of the building icon collection. getView reads each row by
            // index with keyAt and valueAt, so rows follow that collection's order.
            return Post.getBuildingIcons().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a data object, so getItem yields an Integer index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocationViewHolder viewHolder;
            // On first use a row is inflated and its child views are cached in a holder. A
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                viewHolder = new LocationViewHolder();
                convertView = View.inflate(context, R.layout.send_message_location_item, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.text1);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LocationViewHolder) convertView.getTag();
            }
            viewHolder.icon.setImageResource(Post.getBuildingIcons().valueAt(position));
            viewHolder.nameText.setText(Post.getBuildingIcons().keyAt(position));
            // Both branches set the box, so a recycled row never keeps the check state from the
            // position it showed before.
            if (viewHolder.nameText.getText().equals(sendFragment.getBinding().selectLocation.getText())){
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
            return convertView;
        }

        /**
         * Stored in each row's tag, so findViewById runs only when a row is first inflated.
         */
        class LocationViewHolder {
            ImageView icon;
            TextView nameText;
            CheckBox checkBox;
        }
    }
}
