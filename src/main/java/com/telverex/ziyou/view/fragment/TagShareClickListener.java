/*
 * Opens the share dialog through ShareManager, passing it the tag page's list adapter.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.tools.ShareManager;

class TagShareClickListener implements View.OnClickListener {
    final TagFragment fragment;

    TagShareClickListener(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ShareManager.getInstance().showShareDialog(fragment.listAdapter);
    }
}
