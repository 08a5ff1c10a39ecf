package com.telverex.ziyou.api;

import java.io.IOException;
import java.net.URI;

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
            int port = ZiyouServer.start(server == null ? 0 : URI.create(server).getPort());
            if (server == null) {
                server = "http://127.0.0.1:" + port;
                System.setProperty("ziyou.server", server);
            }
            System.setProperty("ziyou.server.started", "true");
        }
        return server;
    }
}
