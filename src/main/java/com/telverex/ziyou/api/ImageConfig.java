/*
 * Collects the image host address, Qiniu image-view query strings and a lazily built Qiniu
 * UploadManager, and keeps an upload token along with the time it was set.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.ViewUtils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class ImageConfig {
    public static final String imageBaseUrl = ApiClient.serverOr("http://images.example") + "/";
    /**
     * Read once when the class loads, so thumbnailQuery keeps this width even if the screen size
     * later changes.
     */
    public static final int screenWidth = MainNavigator.getInstance().getScreenWidth();
    public static final int thumbnailHeight = ViewUtils.dpToPx(AppEngine.getAppContext(), 212.0F);
    /**
     * With a width of 1080 and a height of 636, this is "?imageView2/1/w/1080/h/636".
     */
    public static final String thumbnailQuery = "?imageView2/1/w/" + screenWidth + "/h/" + thumbnailHeight ;

    private static UploadManager uploadManager;

    private static String token = "";
    /**
     * getToken measures its one-hour limit from this time: a token set at time t comes back as ""
     * from t + 3,600,001 ms onward.
     */
    private static long tokenTime = System.currentTimeMillis();

    public static UploadManager getUploadManager() {
        if(uploadManager == null) {
            Configuration.Builder builder = new Configuration.Builder()
                    .chunkSize(262144)
                    .putThreshhold(524288)
                    .connectTimeout(10)
                    .responseTimeout(60);
            // With the server setting, every upload request goes to that server too (by address
            // rewriting: the SDK drops the port from its mkfile address).
            final String server = ApiClient.serverOr(null);
            if (server != null) {
                builder.urlConverter(url -> server + url.replaceFirst("^\\w+://[^/]*", ""));
            }
            // Built once, on the first call, so the server setting and these sizes stay fixed from
            // then on.
            uploadManager = new UploadManager(builder.build());
        }

        return uploadManager;
    }

    public static String getToken() {
        // The token is dropped after one hour
        if(System.currentTimeMillis() - tokenTime > 60 * 60 * 1000) {
            token = "";
        }

        return token;
    }

    public static void setToken(String token) {
        ImageConfig.token = token;
        tokenTime = System.currentTimeMillis();
    }

    public static String getCropQuery(){
        return "?imageView2/3/w/" + MainNavigator.getInstance().getScreenWidth() + "/h/" + MainNavigator.getInstance().getScreenHeight();
    }

    public static String getResizeQuery(int width, int height){
        return "?imageView2/0/w/" + width + "/h/" + height;
    }
}
