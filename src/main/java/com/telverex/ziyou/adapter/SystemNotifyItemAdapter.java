/*
 * Turns each SysNotice into a list row by binding it as the view model of the sys_notify_item
 * layout. The view holder works the same way: the binding is created once per inflated view and
 * stored as its tag. Recycled views then only get a new view model. Inflation uses the application
 * context that AppEngine stored in onCreate.
 */
package com.telverex.ziyou.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.databinding.SysNotifyItemBinding;
import com.telverex.ziyou.model.SysNotice;

import java.util.List;

/**
 * 系统消息通知
 */
public class SystemNotifyItemAdapter extends BaseListAdapter<SysNotice>{

    Context context;
    public SystemNotifyItemAdapter(List<SysNotice> list) {
        super(list);
        context = AppEngine.getAppContext();
    }

    @Override
    public View getItemView(int i, View convertView, ViewGroup viewGroup) {

        SysNotice notice = items.get(i);
        SysNotifyItemBinding binding = null;

        if (convertView == null){
            convertView = View.inflate(context, R.layout.sys_notify_item,null);
            binding = DataBindingUtil.bind(convertView);
            // Storing the binding here is what the cast in the else branch depends on.
            convertView.setTag(binding);
        } else {
            binding = (SysNotifyItemBinding) convertView.getTag();
        }

        binding.setViewModel(notice);
        // Forces the binding to apply now, so the returned row already shows this notice.
        binding.executePendingBindings();

        return convertView;
    }
}
