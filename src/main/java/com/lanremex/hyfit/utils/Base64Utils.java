/*
 * Wraps android.util.Base64 with the DEFAULT flag, converting strings through UTF-8 in both
 * directions.
 */
package com.lanremex.hyfit.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /**
     * @param input 编码对象
     * @return 编码后字符串
     */
    public static String encodeToString(String input){
        // DEFAULT output wraps lines and ends with a newline.
        return android.util.Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * @param input 编码对象
     * @return 编码后字符byte[]
     */
    public static byte[] decodeToBytes(String input){
        return android.util.Base64.decode(input.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

}
