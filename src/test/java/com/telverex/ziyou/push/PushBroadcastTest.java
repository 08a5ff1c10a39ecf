package com.telverex.ziyou.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushConsts;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.Event;
import com.telverex.ziyou.preferences.GlobalSettings;

import com.telverex.ziyou.api.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The push service's broadcast reaching PushProcessor through the receiver the app registers. */
@RunWith(RobolectricTestRunner.class)
public class PushBroadcastTest {

    @Test
    public void sixSystemNoticesAtOnceAreAllListedAndCountedOnceEach() throws Exception {
        GlobalSettings.setUserId(7); // registered before: this start needs no registration
        TestServer.ensure();
        Robolectric.buildActivity(MainActivity.class).setup();
        int countBefore = SettingsStore.getInstance().getSysNotifyUnReadCount();
        List<Event> unread = NoticeManager.getInstance().getUnreadItems();
        int listedBefore = unread.size();

        for (int i = 1; i <= 6; i++) {
            String payload = "{\"push_type\":\"sys_notice\",\"data\":{\"title\":\"字由\",\"content\":\"通知" + i
                    + "\",\"type\":2,\"url\":\"http://www.share-home.example/\",\"allow\":1,\"id\":0}}";
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushCenter.PUSH_ACTION)
                    .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                    .putExtra("messageid", "m" + i)
                    .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        }
        for (long end = System.currentTimeMillis() + 10000;
             unread.size() < listedBefore + 6 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(listedBefore + 6, unread.size());
        assertEquals("通知6", unread.get(0).getLocation());
        assertTrue(unread.get(0).getPriority() > 0); // its database id
        assertEquals(countBefore + 6, SettingsStore.getInstance().getSysNotifyUnReadCount());
    }
}
