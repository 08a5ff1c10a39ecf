/*
 * Holds process-wide static state that any code can read and write: fixed build flags, UI flags
 * for foreground, swiping and animation, and the last location. It also builds a per-user hourly
 * token by hashing a fixed prefix, the current GMT+8 hour and the user id with MD5.
 */
package com.telverex.ziyou.application.navigation;

import com.telverex.ziyou.preferences.GlobalSettings;
import com.telverex.ziyou.tools.Codec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppConstants {
    public static final boolean ENABLED = true;
    public static final boolean DEV_MODE = false;
    public static final boolean TEST_MODE = false;
    public static boolean appInForeground = false;
    private static boolean animating = false;
    public static boolean swiping = false;
    /**
     * 520 is outside both coordinate ranges, so isValidLatLng rejects the pair until setLocation
     * stores a real fix.
     */
    public static double latitude = 520;
    public static double longitude = 520;
    
    public static void setLocation(double lat, double lng) {

        latitude = lat;
        longitude = lng;
    }
    
    public static boolean isValidLatLng(double lat, double lng) {
        
        return lng <= 180 && lng >= -180 && lat <= 90 && lat >= -90;
    }

    public static boolean isAnimating(){
        return animating;
    }

    public static void setAnimating(boolean value){
        animating = value;
    }

    // The key changes every hour (GMT+8) and per user
    public static String buildHourlyToken(){
        String key = "YOUR_KEY_SALT";
        // The format stops at the hour, so every call within one clock hour hashes the same text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String dateText = sdf.format(new Date());
        key += dateText;
        key += GlobalSettings.getUserId();
        return Codec.md5Hex(key);
    }
}
