// Stand-in for Umeng Social SDK 4.x utils.Log (not the real library): LOG turns the SDK's logging on.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;
}
