package com.telverex.ziyou.api;

import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.tools.ViewUtils;

public class ImageConfig {
    public static final String imageBaseUrl = "http://images.example/";
    /**
     * Read once when the class loads. thumbnailQuery keeps this width, while getCropQuery reads
     * the screen size on every call.
     */
    public static final int screenWidth = MainNavigator.getInstance().getScreenWidth();
    public static final int thumbnailHeight = ViewUtils.dpToPx(AppEngine.getAppContext(), 212.0F);
    /**
     * For example, a width of 1080 and a height of 636 give ?imageView2/1/w/1080/h/636.
     */
    public static final String thumbnailQuery = "?imageView2/1/w/" + screenWidth + "/h/" + thumbnailHeight ;

    private static com.f.a.c.q imageLoader;

    private static String token = "";
    private static long tokenTime = System.currentTimeMillis();

    public static com.f.a.c.q getImageLoader() {
        if(imageLoader == null) {
            com.f.a.c.a_2 config = new com.f.a.c.a_2.a_3()
                    .b(262144)
                    .c(524288)
                    .d(10)
                    .e(60)
                    .a();
            imageLoader = new com.f.a.c.q(config);
        }

        return imageLoader;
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
