package com.telverex.ziyou.view.fragment;

import android.graphics.Color;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.databinding.GuideItemEnterBinding;

class GuideEnterClickListener implements View.OnClickListener {

    final GuideFragment fragment;
    final GuideItemEnterBinding button;

    GuideEnterClickListener(GuideFragment fragment, GuideItemEnterBinding button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        LocationTracker.getInstance().startLocation();
        button.enterButton.setText("进入");
        button.enterButton.setTextColor(Color.WHITE);
        button.enterButton.setBackgroundResource(R.drawable.guide_button_enter_bg);
        // After the swap the next tap enters the main screen, so location starts only on the first
        // tap.
        button.enterButton.setOnClickListener(new GuideMainClickListener(this));
    }

}
