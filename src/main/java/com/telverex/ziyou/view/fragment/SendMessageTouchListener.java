package com.telverex.ziyou.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;

class SendMessageTouchListener implements View.OnTouchListener {

    final SendMessageFragment fragment;

    SendMessageTouchListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On first contact, hides the emoji area and the keyboard. Returns false so the touched view
        // still handles the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.binding.emojiLayout.setVisibility(View.INVISIBLE);
            MainNavigator.getInstance().hideKeyboard();
        }
        return false;
    }
}
