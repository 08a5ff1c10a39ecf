/*
 * A delete success shows a toast, removes the deleted content from both lists of the currently
 * checked tab, and then pops the fragment. onStart closes the loading dialog that
 * DeleteClickListener opened. An error only shows a toast and leaves the screen open.
 */
package com.telverex.ziyou.comment;

import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.List;
import java.util.Map;

class DeleteCallback extends ResultCallback {
    final DeleteClickListener clickListener;

    DeleteCallback(DeleteClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onStart() {
        DialogHandler.dismissLoading();

    }

    @Override
    public void onSuccess(Map values) {
        ToastHandler.show("删除成功");
        // The id is read from the view model's content, the same item whose id was sent in the
        // request.
        int deleteId = clickListener.viewModel.content.getId();
        SwitchPtrController ptr = MainNavigator.getInstance().getCheckedTabSwitchPtr();
        // With no checked tab controller the list cleanup is skipped, but the fragment is still
        // popped.
        if (ptr != null) {
            List firstList = ptr.getConfig().dataOne;
            List secondList = ptr.getConfig().dataTwo;
            // At most one match is removed from each list. The break also stops the index loop
            // once the list has shrunk, and only a list that actually changed has its adapter
            // notified.
            for (int i = 0; i < firstList.size(); i++) {
                Post post = (Post) firstList.get(i);
                if (post.getId() == deleteId) {
                    firstList.remove(post);
                    ptr.notifyFirstAdapter();
                    break;
                }
            }
            for (int i = 0; i < secondList.size(); i++) {
                Post post = (Post) secondList.get(i);
                if (post.getId() == deleteId) {
                    secondList.remove(post);
                    ptr.notifySecondAdapter();
                    break;
                }
            }
        }
        MainNavigator.getInstance().popFragment();
    }

    @Override
    public void onError(Map values, int errorCode) {
        ToastHandler.show("删除失败");
    }
}
