/*
 * Holds the server base URLs and HTTP timeouts as static values, chosen once when the class loads.
 */
package com.selviro.net;

/**
 * 公共配置
 */
public class NetConfig {

    private static boolean isLocation = false;

    public static String URL_IMG_ROOT;
    public static String URL_ROOT;

    /**
     * Milliseconds, since HttpUtils applies them with TimeUnit.MILLISECONDS; 180000 is three
     * minutes.
     */
    public static final int CONNECT_TIMEOUT = 180000;
    public static final int READ_TIMEOUT = 180000;
    public static final int WRITE_TIMEOUT = 180000;


    public static final String TOKEN_VAILD = "com.lanremex.hyfit.TOKEN_VAILD";

    static {

        if (isLocation) {
            URL_ROOT = "http://dev-server.example:14051/api";
        } else {

            URL_ROOT = "http://203.0.113.10/watchpro_I";
            URL_IMG_ROOT = "http://203.0.113.10/watchpro_I";

        }
        // The property overrides both roots and is joined directly to the suffix, so it needs its
        // own trailing slash.
        if (System.getProperty("hyfit.server") != null) URL_ROOT = URL_IMG_ROOT = System.getProperty("hyfit.server") + "watchpro_I";


    }
}
