/*
 * Logging entry points that accept a tag and text and discard both, so every call produces no
 * output at any level.
 */
package com.telverex.ziyou.tools;

public class DebugLog
{
    private static final String TAG = "Ziyou_Debug";
    
    public static void debug(String tag, String text)
    {
    	// logging disabled
    }
    
    public static void info(String tag, String text)
    {
    	// logging disabled
    }
    
    public static void error(String tag, String text)
    {
    	// logging disabled
    }
}
