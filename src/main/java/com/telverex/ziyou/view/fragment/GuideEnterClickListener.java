/*
 * Handles the first tap on the guide's enter button. It starts location tracking, then restyles
 * the button as "进入" (enter) in white on the enter background, and finally swaps in a
 * GuideMainClickListener for the next tap.
 */
package com.telverex.ziyou.view.fragment;

import android.graphics.Color;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.databinding.GuideItemEnterBinding;

class GuideEnterClickListener implements View.OnClickListener {

    final GuideFragment fragment;
    final GuideItemEnterBinding enterBinding;

    GuideEnterClickListener(GuideFragment fragment, GuideItemEnterBinding enterBinding) {
        this.fragment = fragment;
        this.enterBinding = enterBinding;
    }

    @Override
    public void onClick(View view) {
        LocationTracker.getInstance().startLocation();
        enterBinding.enterButton.setText("进入");
        enterBinding.enterButton.setTextColor(Color.WHITE);
        enterBinding.enterButton.setBackgroundResource(R.drawable.guide_button_enter_bg);
        // Replacing the listener makes this handler fire once, and the second tap follows the
        // main-screen path instead of restarting location.
        enterBinding.enterButton.setOnClickListener(new GuideMainClickListener(this));
    }

}
