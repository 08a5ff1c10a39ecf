// Stand-in for Umeng Social SDK 4.x SocializeConfig (not the real library): the SSO handlers added
// to the SDK, found again by their request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();
    private final Map<Integer, UMSsoHandler> ssoHandlers = new LinkedHashMap<>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /** The stand-in shows no toasts of its own, so there is nothing to close. */
    public void closeToast() {
    }
}
