/*
 * Restores the detail list's auto-load-at-bottom flag to the value that scrollAndSelect saved
 * before a programmatic scroll, reaching the fragment and the saved flag through its parent chain.
 */
package com.telverex.ziyou.listener;

class AutoLoadRunnable implements Runnable {
    final SetSelectionRunnable parent;

    AutoLoadRunnable(SetSelectionRunnable owner) {
        parent = owner;
    }

    @Override
    public void run() {
        parent.parent.fragment.getBinding().ptrListviewLayout.listView.setmAutoLoadWhenGetBottom(parent.parent.autoLoad);
    }
}
