/*
 * Shows Comment items as CommentItemView rows. A holder kept in each row's tag carries the row's
 * view object and its click handler. A recycled row is rebound with setComment, the handler is
 * pointed at the current comment and view, and a click shows that view's reply.
 */
package com.telverex.ziyou.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.view.CommentItemView;

import java.util.List;

/**
 * Comment 列表适配器
 */
public class CommentItemAdapter extends BaseListAdapter<Comment>{


    /**
     * Each row's CommentItemView is built from the item it first shows; when the row is reused,
     * only setComment rebinds it.
     */
    public CommentItemAdapter(List<Comment> list) {
        super(list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // Fetched before the convertView check because a new row is built from this item as well
        // as bound to it.
        Comment ret = items.get(position);

        CommentViewHolder holder = null;
        if (convertView == null){
            holder = new CommentViewHolder();
            holder.view = new CommentItemView(ret);
            convertView = holder.view.getView();
            // One click handler per row, created once; its record and view are reset on every
            // bind, so a reused row acts on the item it now shows.
            holder.clickHandler  = new CommentClickHandler();
            convertView.setOnClickListener(holder.clickHandler);
            convertView.setTag(holder);
        } else {
            // Every row reaching here was made by this method, so its tag is a CommentViewHolder.
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.view.setComment(ret);
        if (holder.clickHandler != null) {
            holder.clickHandler.setRecord(ret);
            holder.clickHandler.setView(holder.view);
        }

        return convertView;
    }

    /**
     * An inner class, not static, so each handler keeps a reference to its adapter.
     */
    private class CommentClickHandler implements View.OnClickListener{
        Comment record;
        CommentItemView view;
        public void setView(CommentItemView view){this.view = view;}
        public void setRecord(Comment record){this.record = record;}

        @Override
        public void onClick(View view) {
            // The clicked View argument is ignored; the reply goes to the CommentItemView bound at
            // the last getItemView.
            this.view.showReply();
        }
    }

    class CommentViewHolder{
        CommentItemView     view;
        CommentClickHandler  clickHandler;
    }
}
