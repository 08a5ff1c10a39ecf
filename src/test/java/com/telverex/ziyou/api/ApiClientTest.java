/*
 * Exercises ApiClient against the local server that TestServer starts once per JVM. Each call is
 * given a Recorder. await then idles the main looper until the recorder's latch opens, because
 * some results are posted to the main thread and run only when the test idles it. call wraps that
 * flow and fails on any error code. register stores a fresh server user id in GlobalSettings
 * before the calls that need one. The error codes checked here are -2 for no network or a timeout,
 * -1 for a body the parser cannot read, and the server's own error_code otherwise.
 */
package com.telverex.ziyou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.ApiResponses;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** ApiClient against the replacement server: the calls the jobs make, and the error paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // BASE_URL is built from the ziyou.server setting, and the assertion confirms that it
        // points at the server ensure just started.
        String server = TestServer.ensure(); // before the app reads the setting
        assertTrue(ApiClient.BASE_URL.startsWith(server));
    }

    @Test
    public void registerPostReadItBackCommentAndReadTheComments() {
        register();
        Map sent = call(cb -> ApiClient.getInstance().sendContent(params("topic_id", "1", "title", "", "content", "今天食堂有饺子",
                "latitude", "31.23", "longitude", "121.47", "push_num", "0", "position", "食堂"), cb));
        // The server answers a post with its new id, and the read-back below must find that id as
        // the first post.
        int postId = (Integer) sent.get("id");

        // The result map is keyed by integers: entry 0 holds the Topic naming the place, and entry
        // 1 holds the post list, whose first entry must be the post just sent.
        Map home = call(cb -> ApiClient.getInstance().getContent(params("topic_id", "0", "latitude", "31.23", "longitude", "121.47",
                "fresh_time", "0", "time_type", "1", "type", "2"), cb));
        assertEquals("字由大学", ((Topic) home.get(0)).getName());
        Post post = ((List<Post>) home.get(1)).get(0);
        assertEquals(postId, post.getId());
        assertEquals("今天食堂有饺子", post.getContent());
        assertEquals("食堂", post.getPlace());
        assertEquals(1, post.getIsMine()); // the user's own
        Map mine = call(cb -> ApiClient.getInstance().getUserContent(params("time_type", "1"), cb));
        assertEquals(postId, ((List<Post>) mine.get(1)).get(0).getId());

        // Comments are numbered by floor within a post: the first comment gets floor 1, and the
        // reply to it gets floor 2.
        Map comment = call(cb -> ApiClient.getInstance().sendComment(params("content_id", "" + postId, "content", "沙发"), cb));
        assertEquals(1, comment.get("floor"));
        Map reply = call(cb -> ApiClient.getInstance().sendCommentToComment(params("comment_id", "" + comment.get("id"), "content", "板凳"), cb));
        assertEquals(2, reply.get("floor"));

        // The getComment result holds the comment list at 0, the post with its updated comment
        // count at 1, and the place name at 2.
        Map read = call(cb -> ApiClient.getInstance().getComment(params("content_id", "" + postId, "time_type", "1", "comment_id", "0"), cb));
        List<Comment> comments = (List<Comment>) read.get(0);
        assertEquals(2, comments.size());
        assertEquals("板凳", comments.get(1).getContent());
        // The pre fields carry the floor and text of the comment being answered, here the first
        // comment's floor 1.
        assertEquals(1, comments.get(1).getPreFloor()); // it answers floor 1
        assertEquals("沙发", comments.get(1).getPreContent());
        assertEquals(2, ((Post) read.get(1)).getCommentCount());
        assertEquals("字由大学", read.get(2));
    }

    @Test
    public void withoutNetworkTheCallerGetsMinus2() {
        // With no active network the client reports -2 with a null map, after onStart and on the
        // main thread.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        ApiClient.getInstance().getContent(params("topic_id", "1"), recorder);
        await(recorder);
        assertEquals(Collections.singletonList(-2), recorder.errors);
        assertEquals(Arrays.asList("start", "error on main"), recorder.events); // onStart first, as for a reply
        assertNull(recorder.result);

        // a UMTS cell without its data connected is no connection either
        Context app = RuntimeEnvironment.getApplication();
        // The active network is still null from above; only the telephony network type changes
        // here, and NetworkUtil must still report no connection.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        assertFalse(NetworkUtil.isNetworkConnected(app));
    }

    @Test
    public void aBodyTheParserCannotReadGivesMinus1() {
        register();
        // a getContent reply holds no comment_info, which the getComment parser needs
        Recorder recorder = new Recorder();
        // Calling request directly pairs a real getContent reply with the getComment parser, and
        // that mismatch is what produces -1 with no map.
        ApiClient.getInstance().request("getComment", "Content&a=getContent", false, false, recorder,
                params("topic_id", "1", "type", "4", "time_type", "1"), ApiResponses::getComment);
        await(recorder);
        assertEquals(Collections.singletonList(-1), recorder.errors);
        assertNull(recorder.result);
    }

    @Test
    public void aNonZeroErrorCodeReachesOnErrorWithTheMap() {
        register();
        Recorder recorder = new Recorder();
        // Voting on message 999999 makes the server answer error_code 1. The client passes that
        // code, along with the whole reply map, to onError.
        ApiClient.getInstance().sendVote(params("vote_status", "1", "message_id", "999999", "type", "1"), recorder);
        await(recorder);
        assertEquals(Collections.singletonList(1), recorder.errors);
        assertEquals("a vote's reply goes to the main thread, its error too", Arrays.asList("start", "error on main"), recorder.events);
        assertEquals(1, recorder.result.get("error_code"));
    }

    @Test
    public void aCallThatTimedOutDeliversNothingMore() throws Exception {
        register();
        Recorder recorder = new Recorder();
        // posts run one at a time: holding the client keeps this one waiting past its 20 s timeout
        synchronized (HttpClientHelper.getInstance()) {
            ApiClient.getInstance().getContent(params("topic_id", "1", "type", "4", "time_type", "1"), recorder, true);
            // getNextScheduledTaskTime is zero while nothing is queued on the main looper.
            for (long end = System.nanoTime() + 5_000_000_000L; shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()
                    && System.nanoTime() < end; ) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        }
        assertEquals(Collections.singletonList(-2), recorder.errors);
        // Once the monitor is released, the request completes in real time. The sleep lets it
        // finish, and idle runs whatever it posted; the error list must still hold only the single
        // -2.
        Thread.sleep(1500); // the held request now gets its reply, which must not reach the caller
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(-2), recorder.errors);
        assertNull(recorder.result);
    }

    @Test
    public void anHttpErrorReleasesItsConnectionAndABodyWithoutCharsetIsReadAsUtf8() throws Exception {
        // Port 0 lets the system choose a free port. The handler answers 200 with UTF-8 text at
        // /text and 404 everywhere else, and sends a Content-Type without a charset.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/text");
            byte[] body = (found ? "字由" : "没有").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain");
            ex.sendResponseHeaders(found ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            // the pool holds two connections to a host; each unread 404 would keep one
            for (int i = 0; i < 3; i++) assertNull(HttpClientHelper.getInstance().post(url + "/missing", params()));
            assertEquals("字由", HttpClientHelper.getInstance().post(url + "/text", params()));
            assertEquals("字由", HttpClientHelper.getInstance().get(url + "/text"));
        } finally {
            server.stop(0);
        }
    }

    // ---- helpers ----

    static class Recorder extends ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Synchronized lists, because callbacks may arrive on a worker thread while the test
         * thread reads them.
         */
        final List<Integer> errors = Collections.synchronizedList(new ArrayList<>());
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        volatile Map result;

        @Override
        public void onStart() { events.add("start"); }

        @Override
        public void onSuccess(Map map) { result = map; done.countDown(); }

        @Override
        public void onError(Map map, int errorCode) {
            result = map;
            errors.add(errorCode);
            events.add(Looper.getMainLooper().isCurrentThread() ? "error on main" : "error");
            done.countDown();
        }
    }

    interface Call { void run(ResultCallback callback); }

    /** Makes the call and returns the map it succeeds with. */
    static Map call(Call call) {
        Recorder recorder = new Recorder();
        call.run(recorder);
        await(recorder);
        assertEquals(Collections.emptyList(), recorder.errors);
        return recorder.result;
    }

    /**
     * The main looper runs posted work only when the test idles it. This loop alternates idling
     * with 10 ms waits on the latch for at most 10 s, then fails with "no result" if nothing
     * arrived.
     */
    static void await(Recorder recorder) {
        try {
            for (long end = System.nanoTime() + 10_000_000_000L; recorder.done.getCount() > 0 && System.nanoTime() < end; ) {
                shadowOf(Looper.getMainLooper()).idle(); // results for the main thread
                recorder.done.await(10, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals("no result", 0, recorder.done.getCount());
    }

    static void register() {
        // Resetting the id to -1 before registerUser, then storing the returned user_id, gives
        // each test that calls this its own registered user.
        GlobalSettings.setUserId(-1);
        Map registered = call(cb -> ApiClient.getInstance().registerUser(cb, null));
        GlobalSettings.setUserId((Integer) registered.get("user_id"));
    }

    /**
     * Turns alternating keys and values into form pairs; for example, params("a", "1", "b", "2")
     * gives a=1 and b=2. An odd count throws on the missing last value.
     */
    static List<NameValuePair> params(String... kv) {
        List<NameValuePair> list = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) list.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        return list;
    }
}
