package com.telverex.ziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.view.fragment.GuideFragment;
import com.telverex.ziyou.view.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void firstStartRegistersAndShowsTheGuideLaterStartsShowTheFourTabs() throws Exception {
        AppRunner.start();
        AppRunner.waitUntil("the guide", () -> GuideFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()));
        assertTrue("the server's user id is stored", GlobalSettings.getUserId() > 0);

        // a later start: the stored id, the guide passed
        com.telverex.ziyou.application.navigation.SettingsStore.getInstance().setShouldShowGuide(false);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.waitUntil("the main screen", () -> MainFragment.class.getName().equals(MainNavigator.getInstance().getTopFragmentTag()));
        List<String> texts = AppRunner.visibleTexts(again.getWindow().getDecorView());
        for (String tab : new String[] {"首页", "发现", "消息", "我"}) assertTrue(tab + " in " + texts, texts.contains(tab));
        assertEquals(again, MainNavigator.getInstance().getActivity());
    }
}
