/*
 * Gives the location row press feedback and opens the school picker on release. While no location
 * is chosen (reset button hidden), the whole row shows as pressed; once one is chosen, only the
 * text field does.
 */
package com.telverex.ziyou.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.ViewUtils;

class SendMessageLocationTouchListener implements View.OnTouchListener {

    final SendMessageFragment fragment;

    SendMessageLocationTouchListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!fragment.binding.locationClose.isShown()) {
                    fragment.binding.schoolLocationParent.setPressed(true);
                } else {
                    fragment.binding.selectLocation.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The picker opens only if the finger lifts inside the view, so sliding off the
                // view before release opens nothing.
                if (ViewUtils.isTouchInside(event, v)) {
                    MainNavigator.getInstance().addFragment(
                            new SchoolLocationFragment(fragment)
                    );
                }
            // ACTION_UP falls through to here, so the pressed state is cleared after every release
            // as well as for any other action.
            default:
                fragment.binding.schoolLocationParent.setPressed(false);
                fragment.binding.selectLocation.setPressed(false);
        }

        // Returning true consumes every event, including ACTION_DOWN, so this listener receives
        // the rest of the gesture.
        return true;
    }
}
