/*
 * Both base URLs read the hyfit.server system property, so when it is set they are identical.
 */
package com.lanremex.hyfit.network.feedback;

public class FBUrls {

    public static final String FEED_BACK_TEST = System.getProperty("hyfit.server", "https://csstest.example/api/");//测试的接口
    public static final String FEED_BACK = System.getProperty("hyfit.server", "https://service.example/api/");//正式的接口

    //在NetWork 初始化的时候判断是正式还是测试

}
