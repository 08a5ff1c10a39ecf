/*
 * Computes MD5 hex strings through one lazily created MessageDigest. The class lock guards it, so
 * concurrent callers never share the digest partway through a computation.
 */
package com.telverex.ziyou.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest the request token and the registration signature are made with: MD5, in lower-case
 * hex. The server checks them the same way.
 */
public class Codec {
    private static MessageDigest md5;

    public static synchronized void init() {
        if (md5 == null) {
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized String md5Hex(String text) {
        init();
        StringBuilder hex = new StringBuilder();
        // digest() finishes and resets the shared instance for the next call. Encoding as UTF-8
        // makes the result independent of the platform charset.
        for (byte b : md5.digest(text.getBytes(StandardCharsets.UTF_8))) {
            // "%02x" prints a byte's unsigned value padded to two digits: -1 gives ff and 10 gives
            // 0a, for 32 characters in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
