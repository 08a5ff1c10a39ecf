/*
 * Runnable that, when run, asks the activity held by the shared MainNavigator to handle a
 * notification click via handleNotifyClick.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.application.navigation.MainNavigator;

class MainNotifyTask implements Runnable {

    final MainFragment fragment;

    MainNotifyTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainNavigator.getInstance().getActivity().handleNotifyClick();
    }

}
