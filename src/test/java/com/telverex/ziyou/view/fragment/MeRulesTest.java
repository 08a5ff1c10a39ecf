/*
 * Walks the Me tab of a started app through several flows in one test, using MeTabTest's helpers:
 * startAtMeTab to reach the tab, top for the fragment on MainNavigator's stack, shown to compare
 * that fragment's class, and waitFor to poll a condition. It checks that a share raises
 * GlobalSettings.userScore by 2 and that the tab then shows the new score. It also checks that the
 * copy-link row puts the share address on the clipboard and that the settings rows toast their
 * results. The notice switch must grey out the two rows beneath it, and exit must ask for
 * confirmation. The steps must run in this order, because each one starts from the screen the
 * previous one left.
 */
package com.telverex.ziyou.view.fragment;

import static com.telverex.ziyou.view.fragment.MeTabTest.shown;
import static com.telverex.ziyou.view.fragment.MeTabTest.top;
import static com.telverex.ziyou.view.fragment.MeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.R;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.MeTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.preferences.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's rules: a share earns the server's score; the settings rows; exit asks first. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    @Test
    public void aShareShowsTheServersScoreAndTheSettingsRowsDoWhatTheySay() throws Exception {
        MainActivity activity = MeTabTest.startAtMeTab().get();
        View me = MeTabNavigator.getInstance().getMeFragment().getView();

        // the score screen shows the score; its last page opens Invite; a share earns the server's points
        me.findViewById(R.id.myFreedomPoint).performClick();
        waitFor("the score screen", () -> shown(FreedomFragment.class));
        // The score screen must show userScore as read before sharing. The wait below passes only
        // once the server's reply has raised the score by exactly 2.
        int before = GlobalSettings.userScore;
        assertEquals("" + before, ((TextView) top().getView().findViewById(R.id.freedom_score_text)).getText().toString());
        top().getView().findViewById(R.id.invite).performClick();
        waitFor("invite", () -> shown(InviteFragment.class));
        View invite = top().getView();
        invite.findViewById(R.id.share_weixin).performClick();
        waitFor("the server's score", () -> GlobalSettings.userScore == before + 2);
        invite.findViewById(R.id.share_copy_links).performClick();
        waitFor("the toast", () -> "已成功复制到剪切板".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.share-home.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Two pops leave Invite and the score screen and return to the main fragment, whose Me
        // view must now list the raised score.
        MainNavigator.getInstance().popFragment();
        MainNavigator.getInstance().popFragment();
        waitFor("the Me tab again", () -> shown(MainFragment.class));
        assertTrue(AppRunner.visibleTexts(me).contains("" + (before + 2)));

        // settings: update check, clear cache, the master alert switch greys the other two
        ((ViewGroup) me.findViewById(R.id.titleBar_rightLayout)).getChildAt(0).performClick();
        waitFor("settings", () -> shown(SettingsFragment.class));
        View settings = top().getView();
        settings.findViewById(R.id.check_update).performClick();
        waitFor("no update", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.clearCache).performClick();
        waitFor("cache cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.notify_setting).performClick();
        waitFor("notify settings", () -> shown(NotifySettingFragment.class));
        // The notify settings view is read as rows by index: row 1 holds the master switch, and
        // rows 2 and 3 hold the switches it controls.
        ViewGroup rows = (ViewGroup) top().getView();
        rows.getChildAt(1).findViewById(R.id.switch_button).performClick();
        // Turning the master switch off is stored through SettingsStore and disables the two
        // dependent switches.
        waitFor("alerts stored off", () -> !SettingsStore.getInstance().isNoticeEnabled());
        assertFalse(rows.getChildAt(2).findViewById(R.id.switch_button).isEnabled());
        assertFalse(rows.getChildAt(3).findViewById(R.id.switch_button).isEnabled());
        MainNavigator.getInstance().popFragment();
        waitFor("settings again", () -> shown(SettingsFragment.class));

        // exit asks first; "确定" closes the dialog and ends the activity
        settings.findViewById(R.id.exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.confirm_text)).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.confirm_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
