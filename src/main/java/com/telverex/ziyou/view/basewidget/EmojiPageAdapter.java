/*
 * Builds the grid cells for one page of the emoji pan from that page's row in pan.emojis. Each
 * getView call creates a new view and ignores convertView. All cells share one click listener,
 * which must tell emoji cells from the delete cell by their view type.
 */
package com.telverex.ziyou.view.basewidget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ViewUtils;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * 分页适配器
 */
class EmojiPageAdapter extends BaseAdapter {

    final EmojiPan pan;
    final int page;
    final View.OnClickListener listener;

    EmojiPageAdapter(EmojiPan pan, int page, View.OnClickListener listener) {
        this.pan = pan;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count includes the last slot, which shows the delete button instead of its emoji
        // entry; an empty row gives no cells.
        return pan.emojis[page].length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // For example, a row of 21 entries gives emoji cells at positions 0–19 and the delete icon
        // at position 20.
        if(position == getCount() - 1) {
            ImageView imageView = new ImageView(pan.getContext());
            imageView.setMinimumHeight(ViewUtils.dpToPx(pan.getContext(), 40.0F));
            view = imageView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.emoji_pan_delete);
            imageView.setBackgroundResource(R.drawable.selector_transparent_pressed2);
        } else {
            EmojiconTextView textView = new EmojiconTextView(pan.getContext());
            textView.setMinHeight(ViewUtils.dpToPx(pan.getContext(), 40.0F));
            // Sizes go through dp/sp conversion, so cells keep a 40dp minimum height and 25sp
            // emoji glyphs on any screen density.
            textView.setEmojiconSize(ViewUtils.spToPx(pan.getContext(), 25.0F));
            textView.setText(pan.emojis[page][position]);
            textView.setGravity(Gravity.CENTER);
            view = textView;
            textView.setBackgroundResource(R.drawable.selector_transparent_pressed2);
        }
        view.setOnClickListener(listener);
        return view;
    }
}
