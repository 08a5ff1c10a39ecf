/*
 * Starts the in-process ZiyouServer at most once per JVM and publishes its address in
 * ziyou.server, which ApiClient.BASE_URL builds on. register and api let tests act as other users
 * by posting forms straight to that address instead of going through the app's client. api
 * attaches the same hourly token the app sends and asserts the reply's error_code.
 */
package com.telverex.ziyou.api;

import static org.junit.Assert.assertEquals;

import com.telverex.ziyou.preferences.DeviceIdentity;
import com.telverex.ziyou.tools.Codec;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import ziyouserver.ZiyouServer;

/**
 * Starts the replacement server once per test JVM, on the port the setting ziyou.server names (or
 * any free port, then setting it), before the app reads the setting.
 */
public class TestServer {
    public static synchronized String ensure() throws IOException {
        String server = System.getProperty("ziyou.server");
        // a system property, as the app's classes may be loaded more than once in one JVM
        if (System.getProperty("ziyou.server.started") == null) {
            // With no address set, port 0 lets the server pick a free port, which is then written
            // back into the setting. A given address keeps its own port.
            int port = ZiyouServer.start(server == null ? 0 : URI.create(server).getPort());
            if (server == null) {
                server = "http://127.0.0.1:" + port;
                System.setProperty("ziyou.server", server);
            }
            System.setProperty("ziyou.server.started", "true");
        }
        return server;
    }

    /** Another user, registered on the server as the app registers; answers its id. */
    public static int register(String imei) throws Exception {
        ensure();
        // The registration reply's data object carries the new user_id.
        return api(0, "User&a=registerUser", "str_client", DeviceIdentity.buildSignature(), "imei", imei).getInt("user_id");
    }

    /** A call as the given user with the token the app makes; answers the reply's data (error_code 0). */
    public static JSONObject api(int user, String call, String... kv) {
        return api(user, call, 0, kv).optJSONObject("data");
    }

    /** The whole reply, whose error_code must be the given one (-1: any). */
    public static JSONObject api(int user, String call, int error, String... kv) {
        try {
            // The token is the MD5 of a fixed salt, the current hour formatted as yyyyMMddHH in
            // GMT+8, and the user id, so it changes every hour.
            SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH");
            hour.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            StringBuilder form = new StringBuilder("user_id=" + user + "&token=" + Codec.md5Hex("YOUR_KEY_SALT" + hour.format(new Date()) + user));
            // Values are URL-encoded as UTF-8, so Chinese text and characters such as '&' survive
            // in the form; keys are appended as given.
            for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection http = (HttpURLConnection) new URL(ApiClient.BASE_URL + call).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject reply = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // A negative expected code skips the check, so the caller can inspect a failing reply
            // itself. On failure, the message is the whole reply.
            if (error >= 0) assertEquals(reply.toString(), error, reply.getInt("error_code"));
            return reply;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
