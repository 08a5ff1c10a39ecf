package com.telverex.ziyou.view.fragment;

import android.graphics.Color;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.comment.NoticeManager;

class ResetHomeTask implements Runnable {
    final TabHomeFragment fragment;

    ResetHomeTask(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // the first page is shown and loaded, as TagFragment does after its enter animation
        fragment.getRefreshLayout().selectPage(0);
        fragment.enterTransition = false;
        // The background belongs to the activity's window, so it stays white for whatever is shown
        // after this.
        MainNavigator.getInstance().getActivity().getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        NoticeManager.getInstance().loadNotices(null, 1);
    }
}
