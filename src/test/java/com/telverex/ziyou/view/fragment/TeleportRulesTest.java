package com.telverex.ziyou.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TeleportRulesTest {
    MainNavigator nav = MainNavigator.getInstance();

    @Test
    public void aPlaceOfNoSchoolCannotBeSaved() throws Exception {
        SettingsStore.getInstance().setShouldShowGuide(false);
        AppRunner.start();
        Profile general = new Profile(); // the circle of no school (level 1)
        general.setId(1);
        general.setLevel(1);
        nav.addFragment(new TeleportFragment(general));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TeleportFragment screen = (TeleportFragment) nav.getTopFragment();
        assertTrue(AppRunner.visibleTexts(screen.getView()).contains("字由大学"));
        AppRunner.click(screen.getView(), "保存");
        assertEquals(Arrays.asList("当前位置不能保存"), AppRunner.visibleTexts(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        assertEquals("保存", screen.binding.button.getText().toString());
        assertTrue("nothing saved on the server", TeleportTest.call("User&a=getPosition").isNull("data"));
    }
}
