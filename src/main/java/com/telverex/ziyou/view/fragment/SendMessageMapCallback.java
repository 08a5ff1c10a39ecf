/*
 * Final step of the map snapshot chain. Once the screenshot is done, it removes the map view from
 * the send screen's root layout, reaching the fragment through SendMessageDelayedTask and
 * SendMessageSubmitTask.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.view.basewidget.MessageMapView;

class SendMessageMapCallback implements MessageMapView.ScreenShotCallback {

    final SendMessageDelayedTask parent;

    SendMessageMapCallback(SendMessageDelayedTask parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        parent.parent.fragment.binding.rootLayout.removeView(parent.parent.fragment.binding.mapView);
    }
}
