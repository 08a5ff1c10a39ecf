/*
 * Sends six system-notice payloads through NoticesTest.push and checks the effect on a started
 * MainActivity. NoticeManager's unread list must grow by six, with the last one first and a
 * database row id. The unread counter in SettingsStore must rise by exactly six. Counts are
 * compared with those taken before the pushes, so notices left over from earlier starts do not
 * matter.
 */
package com.telverex.ziyou.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telverex.ziyou.NoticesTest;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.preferences.GlobalSettings;

import com.telverex.ziyou.api.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The push service's broadcast reaching PushProcessor through the receiver the app registers. */
@RunWith(RobolectricTestRunner.class)
public class PushBroadcastTest {

    @Test
    public void sixSystemNoticesAtOnceAreAllListedAndCountedOnceEach() throws Exception {
        GlobalSettings.setUserId(7); // registered before: this start needs no registration
        TestServer.ensure();
        // The activity must be started first, since it registers the receiver. ensure comes before
        // it so the start finds the server.
        Robolectric.buildActivity(MainActivity.class).setup();
        int countBefore = SettingsStore.getInstance().getSysNotifyUnReadCount();
        // The same list object is read again after the pushes, so this only works if NoticeManager
        // updates this list in place.
        List<SysNotice> unread = NoticeManager.getInstance().getUnreadItems();
        int listedBefore = unread.size();

        for (int i = 1; i <= 6; i++) {
            String payload = "{\"push_type\":\"sys_notice\",\"data\":{\"title\":\"字由\",\"content\":\"通知" + i
                    + "\",\"type\":2,\"url\":\"http://www.share-home.example/\",\"allow\":1,\"id\":0}}";
            NoticesTest.push(payload);
        }
        // Notices are processed asynchronously. The loop idles the main looper every 20 ms for up
        // to 10 s, until all six are listed.
        for (long end = System.currentTimeMillis() + 10000;
             unread.size() < listedBefore + 6 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(listedBefore + 6, unread.size());
        // The last notice pushed sits at index 0, so new notices go to the front of the list.
        assertEquals("通知6", unread.get(0).getContent());
        assertTrue(unread.get(0).getRowId() > 0); // its database id
        assertEquals(countBefore + 6, SettingsStore.getInstance().getSysNotifyUnReadCount());
    }
}
