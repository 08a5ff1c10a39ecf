/*
 * Click handler for TabHomeFragment that passes the fragment's teleportBinding to the presenter.
 * Both fields are read at tap time, not when the listener is built.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

/**
 * The place label in the home title bar: opens the teleport bar (or, with no saved place yet,
 * the teleport screen) through the presenter.
 */
class TeleportLocationClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    TeleportLocationClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.onTeleportClick(fragment.teleportBinding);
    }
}
