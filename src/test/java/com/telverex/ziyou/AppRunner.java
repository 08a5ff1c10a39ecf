/*
 * Robolectric helpers for end-to-end tests. start makes sure the test server runs, sets default
 * location properties, builds MainActivity through its full lifecycle and drains the main looper.
 * waitUntil, click and idle then drive the app step by step. visibleTexts, find and collect walk
 * the view tree, skipping any view that is not VISIBLE together with its whole subtree. screenshot
 * renders a view into a PNG file.
 */
package com.telverex.ziyou;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.api.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does (the manifest's AppEngine, then MainActivity) against the replacement server. */
public final class AppRunner {
    /** The place the location stand-in reports, unless a test sets another. */
    public static final String LAT = "31.2304", LNG = "121.4737";

    private AppRunner() {
    }

    public static ActivityController<MainActivity> start() throws IOException {
        TestServer.ensure();
        // Only ziyou.lat is tested, so a test that set it keeps its own place, and ziyou.lng stays
        // as that test left it.
        if (System.getProperty("ziyou.lat") == null) {
            System.setProperty("ziyou.lat", LAT);
            System.setProperty("ziyou.lng", LNG);
        }
        // setup() runs create, start, post-create, resume and visible; the idle after it runs what
        // the app posted during startup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Runs the main looper (and lets the app's worker threads answer) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The condition is checked before each pass, so a condition that already holds returns
        // after a single final idle; the ceiling is 120 seconds.
        long end = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle();
            try {
                // The short sleep gives worker threads time to post their results to the looper
                // before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever the satisfying change itself posted.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person would see: every shown TextView with text, in drawing order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the shown view whose text is the given one. */
    public static void click(View root, String text) {
        View view = find(root, text);
        // The failure message lists every visible text, so a wrong label can be seen at once.
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        // performClick calls the view's click listener directly; the idle after it runs what the
        // click posted.
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // A hidden or gone view hides its whole subtree, but a view with zero alpha or placed
        // off-screen still counts.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Text must match exactly. The first hit in depth-first child order wins, so of two equal
        // labels the earlier one is tapped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with empty text add nothing, so the list holds only readable labels.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static void screenshot(View root, String file) throws IOException {
        // Math.max(1, ...) is needed because createBitmap rejects a zero width or height, as for a
        // view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
