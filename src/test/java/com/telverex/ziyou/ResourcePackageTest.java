/*
 * Checks that the app's resources are packaged under this package's R class: the main layout
 * inflates, its root id resolves to a FrameLayout, and the app name string reads back as expected.
 */
package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePackageTest {
    @Test
    public void mainLayoutInflatesWithTheIdsOfRJava() {
        // Inflating with a null parent returns the layout's own root, so the findViewById below
        // searches only that tree.
        View root = View.inflate(RuntimeEnvironment.getApplication(), R.layout.main_layout, null);
        View container = root.findViewById(R.id.main_RootView);
        assertNotNull(container);
        assertEquals(FrameLayout.class, container.getClass());
        assertEquals("字由", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
