/*
 * Wraps loadMapIfNeeded as a Runnable so the fragment can post it and run it later; any test of
 * whether a map is needed is left to that method.
 */
package com.telverex.ziyou.view.fragment;

/**
 * Posted runnable that asks the detail fragment to load its map when one is needed.
 */
class MessageDetailMapLoadTask implements Runnable {

    final MessageDetailFragment fragment;

    MessageDetailMapLoadTask(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadMapIfNeeded();
    }
}
