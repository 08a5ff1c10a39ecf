/*
 * Second step of the map snapshot chain. It asks the map view for a screenshot and passes
 * SendMessageMapCallback, which removes the map view when done.
 */
package com.telverex.ziyou.view.fragment;

class SendMessageDelayedTask implements Runnable {

    final SendMessageSubmitTask parent;

    SendMessageDelayedTask(SendMessageSubmitTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.binding.mapView.takeScreenshot(new SendMessageMapCallback(this), null);
    }
}
