/*
 * Turns each CommentNotice into a list row through data binding. A row view is inflated and bound
 * only once, and its binding is kept as the view's tag. Recycled rows reuse that binding, so only
 * the bound notification changes. The rows come from the items list held by BaseListAdapter, and
 * the layout is inflated with the application context from AppEngine.
 */
package com.telverex.ziyou.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.databinding.NotifyItemBinding;
import com.telverex.ziyou.model.CommentNotice;

import java.util.List;

/**
 *  用户消息通知
 */
public class NotifyItemAdapter extends BaseListAdapter<CommentNotice>{

    private Context context;

    public NotifyItemAdapter(List<CommentNotice> list) {
        super(list);
        context = AppEngine.getAppContext();
    }

    @Override
    public View getItemView(int i , View convertView, ViewGroup viewGroup) {

        CommentNotice notification = items.get(i);
        NotifyItemBinding binding = null;

        if (convertView == null){
            convertView  = View.inflate(context, R.layout.notify_item_layout,null);
            // The else branch reads the binding back from this tag, so a recycled view is never
            // inflated again.
            binding = DataBindingUtil.bind(convertView);
            convertView.setTag(binding);
        }   else {
            binding = (NotifyItemBinding) convertView.getTag();
        }

        binding.setNotification(notification);
        // Applies the new notification at once rather than on the next frame, so a recycled row
        // does not keep the previous item's values.
        binding.executePendingBindings();

        return convertView;
    }
}
