package com.lanremex.hyfit.net;

/**
 * Constant names must match the "type" strings OkHttp sends to the server.
 */
public enum  DataType {
    STEP,  //步数
    SLEEP, //睡眠
    HEART, //心率
    BLOOD,
}
