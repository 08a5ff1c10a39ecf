/*
 * Exercises the post composer opened by the tab bar's publish button, end to end against the test
 * server. The first test goes through the posting rules, refuses blank text, feeds a test-written
 * JPEG through UploadImgActivity as an album result, picks a school place, and then requires the
 * post to top the Home list, to be held by the server with the same picture key and place, and to
 * have its picture served back at 640x480. The second test checks refusals while an upload runs
 * and for repeated text, and that closing the composer keeps a draft. start() sets main, which
 * pickFromAlbum needs.
 */
package com.telverex.ziyou.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telverex.ziyou.AppRunner;
import com.telverex.ziyou.R;
import com.telverex.ziyou.activity.MainActivity;
import com.telverex.ziyou.activity.UploadImgActivity;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.model.Post;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Write a post from the tab bar's publish button, with a picture from the album and a school place. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
    /**
     * Set by start() and used to reach the publish button, the back press and the activities it
     * starts.
     */
    MainActivity main;

    @Test
    public void aPostWithAPictureAndASchoolPlaceReachesTheServerAndTopsTheList() throws Exception {
        start();
        // the first post: the posting rules, then "next"
        main.findViewById(R.id.toolbar_publish).performClick();
        AppRunner.idle();
        // The rules screen comes first because the show-send-rule setting is left at its default
        // here; the second test turns it off to skip this screen.
        assertTrue(top() instanceof SendRuleFragment);
        AppRunner.click(top().getView(), "我知道了，去发送");
        SendMessageFragment send = (SendMessageFragment) top();
        // The server's post count is taken before sending, so the test can later expect exactly
        // one more.
        int before = serverPosts().size();

        // blank text: no send button, and a tap sends nothing
        send.binding.contentEdit.setText("  \n ");
        // Blank text hides the send button, yet a tap on it still shows the blank-text notice
        // rather than sending.
        assertEquals(View.GONE, send.getSendButton().getVisibility());
        send.getSendButton().performClick();
        assertEquals("字由不能为空哦", notice());

        send.binding.contentEdit.setText("图书馆三楼的猫又来了");
        assertEquals(View.VISIBLE, send.getSendButton().getVisibility());
        // The counter shows the characters left: the text has 10 characters, so it reads
        // MAX_MESSAGE_LENGTH - 10.
        assertEquals(String.valueOf(SendMessageFragment.MAX_MESSAGE_LENGTH - 10), send.binding.textLength.getText().toString());

        pickFromAlbum(send);
        // The image name is taken once the upload reports back, and it is later compared with the
        // key the server holds for the post.
        AppRunner.waitUntil("the upload", () -> send.getImageName() != null);
        assertEquals(View.VISIBLE, send.binding.thumbnailLayout.getVisibility());
        String key = send.getImageName();

        // a school place
        touch(send.binding.selectLocation, MotionEvent.ACTION_DOWN);
        touch(send.binding.selectLocation, MotionEvent.ACTION_UP);
        AppRunner.idle();
        assertTrue(top() instanceof SchoolLocationFragment);
        // The list is the second child of the place screen, and row 2 is clicked, so the expected
        // place is the building key at index 2.
        String place = Post.getBuildingIcons().keyAt(2);
        ListView places = (ListView) ((ViewGroup) top().getView()).getChildAt(1);
        places.performItemClick(places.getChildAt(2), 2, 2);
        AppRunner.idle();
        assertEquals(send, top());
        assertEquals(place, send.binding.selectLocation.getText().toString());

        send.getSendButton().performClick();
        AppRunner.waitUntil("back on the list", () -> top() instanceof MainFragment);
        // Index 0 of the top pull view's data is the newest post, so the sent post must be first.
        Post first = (Post) HomeNavigator.getInstance().getTopPullView().getConfig().dataOne.get(0);
        assertEquals("图书馆三楼的猫又来了", first.getContent());
        assertTrue(AppRunner.visibleTexts(HomeNavigator.getInstance().getTopPullView().getConfig().rootView).contains("图书馆三楼的猫又来了"));

        // the server holds it, with the picture, and serves the picture back
        List<Post> held = serverPosts();
        assertEquals(before + 1, held.size());
        assertEquals("图书馆三楼的猫又来了", held.get(0).getContent());
        assertEquals(key, held.get(0).getImageName());
        assertEquals(place, held.get(0).getPlace());
        // The picture is fetched straight from the image URL with the thumbnail query;
        // inJustDecodeBounds reads only the size, which must match the 640x480 bitmap written by
        // pickFromAlbum.
        try (InputStream in = new URL(ImageConfig.imageBaseUrl + key + ImageConfig.thumbnailQuery).openStream()) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            byte[] served = in.readAllBytes();
            BitmapFactory.decodeByteArray(served, 0, served.length, size);
            assertEquals("640x480", size.outWidth + "x" + size.outHeight);
        }
    }

    @Test
    public void sendingWhileThePictureUploadsAndTheSameTextWithin300sAreRefused() throws Exception {
        // The rules screen is skipped here, so the publish button opens the composer directly.
        SettingsStore.getInstance().setShowSendRule(false);
        start();
        main.findViewById(R.id.toolbar_publish).performClick();
        AppRunner.idle();
        SendMessageFragment send = (SendMessageFragment) top();
        send.binding.contentEdit.setText("食堂二楼今天有糖醋排骨");
        int before = serverPosts().size();

        // the thumbnail is shown, the upload not yet reported done
        pickFromAlbum(send);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60000;
        // The looper runs one task at a time rather than idling, so the loop stops as soon as
        // uploading turns true and before the upload finishes. When no task is queued it sleeps 10
        // ms of real time so background work can post, and it gives up after 60 s of wall time.
        while (!send.getInputHelper().uploading) {
            assertTrue("the upload starts", System.currentTimeMillis() < end);
            if (looper.isIdle()) SystemClock.sleep(10);
            else looper.runOneTask();
        }
        // A tap while the upload is still running gets the wait-for-upload notice instead of
        // sending.
        send.getSendButton().performClick();
        assertEquals("请上传完成后再发送", notice());

        AppRunner.waitUntil("the upload", () -> send.getImageName() != null);
        send.getSendButton().performClick();
        AppRunner.waitUntil("back on the list", () -> top() instanceof MainFragment);
        assertEquals(before + 1, serverPosts().size());

        // the same text again
        main.findViewById(R.id.toolbar_publish).performClick();
        AppRunner.idle();
        SendMessageFragment again = (SendMessageFragment) top();
        // After a successful send the composer opens empty, so a sent text is not kept as a draft.
        assertEquals("", again.binding.contentEdit.getText().toString());
        again.binding.contentEdit.setText("食堂二楼今天有糖醋排骨");
        again.getSendButton().performClick();
        // The same text sent again soon after is refused, and the composer stays on top while the
        // server count does not change.
        assertEquals("请不要在短时间内发送相同的内容", notice());
        AppRunner.idle();
        assertEquals(again, top());
        assertEquals(before + 1, serverPosts().size());

        // closed (no picture: at once), the text is kept as a draft, with its remaining count
        again.binding.contentEdit.setText("草稿");
        // Back closes the composer, and reopening it shows the kept text with MAX_MESSAGE_LENGTH -
        // 2 left, since the draft has 2 characters.
        main.onBackPressed();
        AppRunner.idle();
        assertTrue(top() instanceof MainFragment);
        main.findViewById(R.id.toolbar_publish).performClick();
        AppRunner.idle();
        SendMessageFragment reopened = (SendMessageFragment) top();
        assertEquals("草稿", reopened.binding.contentEdit.getText().toString());
        assertEquals(String.valueOf(SendMessageFragment.MAX_MESSAGE_LENGTH - 2), reopened.binding.textLength.getText().toString());
    }

    void start() throws Exception {
        SettingsStore.getInstance().setShouldShowGuide(false);
        SettingsStore.getInstance().setShowHomeGuide(false); // the Home list's one-time hint dialog, already seen
        main = AppRunner.start().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab's enter animation, then the list loads
        // Home's place info must report allowPost as 1 before the publish flow is tried.
        AppRunner.waitUntil("the place", () -> HomeNavigator.getInstance().getPlaceInfo().getAllowPost() == 1);
    }

    /** Picks a JPEG the test writes, as the album hands it back to UploadImgActivity. */
    void pickFromAlbum(SendMessageFragment send) throws Exception {
        send.binding.uploadButton.performClick();
        AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // UploadImgActivity is built from the intent main started, so it sees exactly what the app
        // passed to it.
        UploadImgActivity upload = Robolectric.buildActivity(UploadImgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // UploadImgActivity in turn asks for GET_CONTENT, and the test answers that request with
        // receiveResult and the file's Uri.
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File jpeg = new File(upload.getCacheDir(), "album.jpg");
        // A 640 by 480 solid blue bitmap is saved as a JPEG at quality 90, which gives the upload
        // a known size to check on the server.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    /** The circle's newest posts, as the server holds them, through the app's ApiClient. */
    static List<Post> serverPosts() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("topic_id", "1"));
        // The reference stays null until onSuccess stores the reply map, which is the only place
        // the callback sets a value.
        AtomicReference<Map> reply = new AtomicReference<>();
        ApiClient.getInstance().getContent(params, new ResultCallback() {
            @Override
            public void onSuccess(Map map) {
                reply.set(map);
            }
        });
        AppRunner.waitUntil("the server's posts", () -> reply.get() != null);
        // The post list is read from key 1 of the reply map through an unchecked cast.
        return (List<Post>) reply.get().get(1);
    }

    static String notice() {
        // The app's notices are read from the latest popup window, and all its visible texts are
        // joined into one string.
        return String.join("", AppRunner.visibleTexts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
    }

    static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0; the point is the view's centre
        // in screen coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    static BaseFragment top() {
        return MainNavigator.getInstance().getTopFragment();
    }
}
