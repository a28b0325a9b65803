/*
 * Computes a request signature: it adds a timestamp and, optionally, the stored auth code to the
 * caller's map, then hashes the sorted non-empty pairs plus a secret with MD5. The map passed in
 * is modified.
 */
package com.lanremex.hyfit.utils;

import android.text.TextUtils;

import com.lanremex.hyfit.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 签名工具类
 */
public class SignUtils {

    public static String getSign(Map<String, String> params, boolean containAuthcode) {
        return getSign(params, containAuthcode, "YOUR_SIGN_KEY");
    }

    /**
     * 生成签名算法：
     * <p>
     * 1.所有请求参数按照字母先后顺序排序为a[0], a[1], a[2] … a[n]
     * <p>
     * 2.将所有非空且不为"0"的参数“参数名=参数值&”依次拼接成字符串
     * <p>
     * 3.在尾部加上"key=开发者私钥" 组成一个新的字符串
     * <p>
     * 4.将上面最终得到的字符串用MD5加密
     * <p>
     * 5.所得的密文即“sign”请求参数值
     */
    public static String getSign(Map<String, String> params, boolean containAuthcode, String secretKey) {
        //加上时间戳
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        if (containAuthcode) {
            params.put("authcode", (String) SpUtils.getData("key_login_authcode", ""));
        }

        // Example: {b=2, a=1, c=0} at second T gives "a=1&b=2&timestamp=T&key=K"; c is dropped as
        // "0", and String.compareTo puts uppercase keys before lowercase ones.
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys, (o1, o2) -> o1.compareTo(o2));

        StringBuilder builder = new StringBuilder();
        for (String k : keys) {
            String v = params.get(k);
            if (!TextUtils.isEmpty(v) && !"0".equals(v)) {
                builder.append(k).append("=").append(v)
                        .append("&");
            }
        }
        builder.append("key=").append(secretKey);
        return StringUtils.md5Encode32(builder.toString());
    }
}
