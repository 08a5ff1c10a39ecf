/*
 * Shows Post items as MessageItemView rows. Each row's view object is kept in a holder stored as
 * the row's tag, so a recycled row is rebound instead of rebuilt. The optional listener is
 * attached to each newly created row.
 */
package com.telverex.ziyou.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.view.MessageItemView;

import java.util.List;

public class MessageItemAdapter extends BaseListAdapter<Post> {

    /**
     * Set only in the constructor; there is no setter.
     */
    private View.OnClickListener clickListener;
    /**
     * listener may be null; rows then get no click listener.
     */
    public MessageItemAdapter(List<Post> infos, View.OnClickListener listener) {
        super(infos);
        this.clickListener = listener;
    }

    @Override
    public View getItemView(int i, View convertView, ViewGroup viewGroup) {

        Post ret = items.get(i);
        MessageViewHolder holder;

        if (convertView == null) {
            holder = new MessageViewHolder();
            holder.view = new MessageItemView(ret);
            convertView = holder.view.getView();
            if (clickListener != null) {
                // One listener is shared by all rows and set only at creation, so it cannot tell
                // rows apart by captured item.
                convertView.setOnClickListener(clickListener);
            }
            convertView.setTag(holder);
        } else {
            // Every row made above gets a MessageViewHolder as its tag, so this cast holds for
            // recycled rows.
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Rebind on every call, because a reused convertView still holds an earlier item.
        holder.view.bind(ret);

        return convertView;
    }

    class MessageViewHolder{
        MessageItemView view;
    }
}
