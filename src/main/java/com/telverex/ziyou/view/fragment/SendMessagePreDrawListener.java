/*
 * Runs once, just before a draw, when measured widths are available. It pads the two side labels
 * relative to the centred number picker and shows the nickname hint only while the guide flag is
 * set. It also sets the send button's visibility from the saved draft.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.tools.ViewUtils;

class SendMessagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final SendMessageFragment fragment;

    SendMessagePreDrawListener(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so these adjustments run only once even though
        // pre-draw fires before every draw.
        fragment.binding.numberPicker.getViewTreeObserver().removeOnPreDrawListener(
                this
        );

        // Half of the width left beside numberPicker. For example, a 1080 px screen with a 480 px
        // centre gives 300 px per side.
        int spaceWidth =
                (MainNavigator.getInstance().getScreenWidth() - fragment.binding.numberPicker.getMeasuredWidth()) / 2;

        // Left padding equals spaceWidth minus the label's width minus 10 dp. For example, with
        // 300 px of space, a 120 px label and 10 dp equal to 30 px, the padding is 150 px.
        fragment.binding.secondText.setPadding(
                spaceWidth - fragment.binding.secondText
                        .getMeasuredWidth() - ViewUtils
                        .dpToPx(fragment.context, 10), 0, 0, 0
        );

        // Mirrors the left side as right padding on thirdText, with a 19 dp gap instead of 10 dp.
        fragment.binding.thirdText.setPadding(
                0, 0, spaceWidth
                        - fragment.binding.thirdText.getMeasuredWidth() - ViewUtils
                        .dpToPx(fragment.context, 19), 0
        );

        // The guide flag is cleared right after the hint is shown, so the hint appears only once.
        if (SettingsStore.getInstance().isShowSendGuide()) {
            fragment.inputHelper.showNicknameHint(fragment.binding.numberPicker.getBottom());
            SettingsStore.getInstance().setShowSendGuide(false);
        }

        // A non-empty draft left from earlier keeps the send button visible, and an empty draft
        // hides it.
        fragment.sendButton.setVisibility(
                SendMessageFragment.draftText.length() == 0 ? View.GONE : View.VISIBLE
        );
        // Returning true lets this draw go ahead.
        return true;
    }
}
