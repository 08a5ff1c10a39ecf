/*
 * Runs the app once so it can be looked at, with no assertions, and prints what the first screen
 * shows.
 */
package com.telverex.ziyou;

import android.view.View;

import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.MainNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: starts the replacement server and the app under Robolectric,
 * prints the visible texts of the first screen and saves a screenshot of it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppRunner.start().get();
        // The top fragment tag stays null until the first screen is pushed, so waiting on it keeps
        // the printout and screenshot from capturing an empty window.
        AppRunner.waitUntil("the first screen", () -> MainNavigator.getInstance().getTopFragmentTag() != null);
        View root = activity.getWindow().getDecorView();
        System.out.println("server: " + System.getProperty("ziyou.server"));
        System.out.println("screen: " + MainNavigator.getInstance().getTopFragmentTag());
        System.out.println("texts:  " + AppRunner.visibleTexts(root));
        // The screenshot property overrides the output path. NATIVE graphics mode and the fixed
        // 360x640 dp xhdpi qualifiers let the saved image be drawn with real pixels at a stable
        // size.
        String file = System.getProperty("screenshot", "target/screenshot.png");
        AppRunner.screenshot(root, file);
        System.out.println("screenshot: " + file);
    }
}
