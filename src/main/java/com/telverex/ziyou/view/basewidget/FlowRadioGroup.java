/*
 * Gathers its RadioButtons once, after inflation, by walking all nested children, and gives each
 * the same checked-change listener. That listener unchecks the rest, records the id and tells the
 * group's listener.
 */
package com.telverex.ziyou.view.basewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit at any depth inside its children: checking one button
 * unchecks the others and tells the listener. Tapping the checked button again checks nothing new.
 */
public class FlowRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlowRadioGroup group, int checkedId);
    }

    /**
     * Depth-first layout order, filled only in onFinishInflate; buttons added later are not
     * tracked.
     */
    private final List<RadioButton> buttons = new ArrayList<>();
    private int checkedId = View.NO_ID;
    private boolean changing;
    private OnCheckedChangeListener listener;
    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Uncheck callbacks caused by the loop below end here, through changing or !isChecked,
            // so the group listener hears once per new check.
            if (changing || !isChecked) return;
            changing = true;
            for (RadioButton other : buttons) {
                if (other != button) other.setChecked(false);
            }
            changing = false;
            // Set before the listener runs, so getCheckedRadioButtonId called inside it already
            // returns the new id.
            checkedId = button.getId();
            if (listener != null) listener.onCheckedChanged(FlowRadioGroup.this, checkedId);
        }
    };

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                buttons.add(button);
                button.setOnCheckedChangeListener(buttonListener);
                // If several buttons start checked, the last in layout order gives checkedId and
                // the others stay checked.
                if (button.isChecked()) checkedId = button.getId();
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    /** The index-th radio button in layout order (0 home, 1 discover, 2 notify, 3 me). */
    public RadioButton getButton(int index) {
        // An index past the buttons found throws IndexOutOfBoundsException.
        return buttons.get(index);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
