package com.lanremex.hyfit.network;

public class Urls
{
    public static final String DEBUG_HOST = "https://test.app.example/api/";
    public final static String HOST1 = "https://dial.app.example/api/";

    public final static String HOST2 = "https://backup.app.example/api/";

    /**
     * Not final, so other code may repoint it at runtime. It starts equal to HOST1, or to the
     * "hyfit.server" setting when one is given. Every host ends in a slash so relative paths join
     * onto it.
     */
    public static  String HOST = System.getProperty("hyfit.server", "https://dial.app.example/api/");

    //用戶隱私政策
    public static final String privacyUrl = "https://privacy.app.example/static/hryfine/privacypolicy_cn.html";
    //用戶協議
    public static final String agreementUrl = "https://privacy.app.example/static/hryfine/useragreement_cn.html";

    //用戶隱私協議（英文）
    public static final String privacyEnUrl = "https://privacy.app.example/static/hryfine/privacypolicy_en.html";
    //用戶服務協議（英文）
    public static final String agreementEnUrl = "https://privacy.app.example/static/hryfine/useragreement_en.html";

}
