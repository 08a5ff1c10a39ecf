/*
 * Tests FlowRadioGroup and SwitchButton inside a bare Activity with a plain Application, so the
 * app's own startup does not run; each test inflates the layout the app uses for the widget. The
 * tab bar must fire its checked-change listener only when the checked tab changes, yet pass every
 * tap to a button's click listener. The switch must report a change only when its slide ends,
 * which the test brings about by idling the main looper.
 */
package com.telverex.ziyou.view.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.telverex.ziyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tab bar's and the switch's rules that the main screen and the notify settings rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetRulesTest {

    /**
     * JUnit creates one instance per test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tabBarChecksOneTabAndAReTapOnlyClicks() {
        View root = View.inflate(activity, R.layout.main_fragment_layout, null);
        activity.setContentView(root);
        FlowRadioGroup group = (FlowRadioGroup) root.findViewById(R.id.toolbar_group);
        List<Integer> checked = new ArrayList<>();
        group.setOnCheckedChangeListener((g, id) -> checked.add(id));
        int[] clicks = {0};
        group.getButton(1).setOnClickListener(v -> clicks[0]++);

        // The taps go home, discover, discover. Checked changes record home then discover; the
        // second discover tap adds nothing there but still counts as a click, giving 2 clicks with
        // home unchecked.
        group.getButton(0).performClick();
        group.getButton(1).performClick();
        group.getButton(1).performClick();

        assertEquals(Arrays.asList(R.id.toolbar_home, R.id.toolbar_discover), checked);
        assertEquals(R.id.toolbar_discover, group.getCheckedRadioButtonId());
        assertFalse(group.getButton(0).isChecked());
        assertEquals(2, clicks[0]);
    }

    @Test
    public void switchTapReachesItsListenerWhenTheSlideEnds() {
        View row = View.inflate(activity, R.layout.switch_item_layout, null);
        activity.setContentView(row);
        SwitchButton button = (SwitchButton) row.findViewById(R.id.switch_button);
        List<Boolean> states = new ArrayList<>();
        button.setOnCheckedChangeListener((b, isChecked) -> states.add(isChecked));

        // The tap only starts the slide. The listener stays silent until idleFor runs the slide to
        // its end, and the second tap reports false the same way.
        button.performClick();
        assertTrue(states.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList(true, false), states);
        assertFalse(button.isChecked());
    }
}
