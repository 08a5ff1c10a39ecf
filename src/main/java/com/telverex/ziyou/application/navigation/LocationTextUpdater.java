/*
 * A main-thread runnable posted by HomeNavigator.setPlaceInfo that writes the given text into the
 * home fragment's location view. It reads homeFragment when it runs, not when it is created.
 */
package com.telverex.ziyou.application.navigation;

class LocationTextUpdater implements Runnable {
    final HomeNavigator navigator;
    final String text;

    LocationTextUpdater(HomeNavigator navigator, String text) {
        this.navigator = navigator;
        this.text = text;
    }

    @Override
    public void run() {
        navigator.homeFragment.getLocationView().setText(text);
    }
}
