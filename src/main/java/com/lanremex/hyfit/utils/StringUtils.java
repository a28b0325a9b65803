/*
 * String helpers for formatting, random numeric codes, truncation, MD5 hex hashing, a reversible
 * text encoding over Base64, blank and email checks, and masking. The encoding swaps the Base64
 * symbols '=', '+' and '/' for fixed 32-character MD5 tokens, and decoding swaps them back before
 * Base64 decoding.
 */
package com.lanremex.hyfit.utils;

import android.text.TextUtils;

import com.lanremex.hyfit.ble.utils.HexUtil;
import com.ys.module.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The local part is runs of letters and digits joined by single '-', '|' or '.' and ending in
     * a letter or digit; then come dot-separated domain labels, each with at most one hyphen
     * group, and a final label of two or more letters.
     */
    private final static Pattern emailer = Pattern
            .compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");

    public static SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yyyy_MM_ddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * @param format 是一个format字符串
     * @param args 是可以指定 format 字符串 中显示的精度的参数列表
     */
    public static String formatStr(String format, Object... args) {
        // Locale.ENGLISH keeps the output ASCII whatever the device language, e.g. "%.1f" of 1.5
        // gives "1.5", not "1,5".
        return String.format(Locale.ENGLISH, format, args);
    }

    public static String getRandomNum() {
        Random random = new Random();
        // nextInt(1000000) returns 0 to 999999, so results range from 10000 to 1009999: five to
        // seven digits.
        return String.valueOf(random.nextInt(1000000) + 10000);
    }

    public static String removeDecimal(String s){
        if (!s.contains(".")){
            return s;
        }
        // Cuts at the first dot without rounding: "12.9" gives "12".
        return s.substring(0,s.indexOf("."));
    }

    public static String md5Encode32(String content) {
        // getBytes() uses the platform default charset.
        return md5Encode32(content.getBytes());
    }

    /**
     * 将byte数组转为32位MD5
     */
    public static String md5Encode32(byte[] input) {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        return HexUtil.encodeHexStr(digest, false);
    }


    public static String encodeInfo(String pInfo) {
        // Each replacement token is lowercased 32-character hex, so decodeInfo can find it again.
        return Base64Utils.encodeToString(pInfo).replace("=", StringUtils.md5Encode32("ZZ22").toLowerCase()).replace("+", StringUtils.md5Encode32("Z22Z").toLowerCase()).replace("/", StringUtils.md5Encode32("XGHJ").toLowerCase()).trim();
    }

    public static String decodeInfo(String pInfo) {
        pInfo = pInfo.replace(StringUtils.md5Encode32("ZZ22").toLowerCase(), "=").replace(StringUtils.md5Encode32("Z22Z").toLowerCase(), "+").replace(StringUtils.md5Encode32("XGHJ").toLowerCase(), "/");
        LogUtils.e("decodeInfo: " + pInfo);
        return pInfo.trim();
    }
    public static byte[] decodeInfoToBytes(String pInfo) {
        return Base64Utils.decodeToBytes(decodeInfo(pInfo));
    }

    public static String decodeInfoToString(String pInfo){
        // Null or empty input returns "" without decoding; decodeInfoToBytes has no such check.
        if (TextUtils.isEmpty(pInfo))return "";
        return new String(Base64Utils.decodeToBytes(decodeInfo(pInfo)));
    }

    /**
     * 校验字符串是否为空
     */
    public static boolean isEmpty(CharSequence str) {
        // Only space, newline, carriage return and tab count as blank; any other character,
        // including a form feed, makes the string non-empty.
        if (TextUtils.isEmpty(str)) return true;
        for (int i = 0; i < str.length(); i++) {
            switch (str.charAt(i)) {
                case ' ':
                case '\n':
                case '\r':
                case '\t':
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是邮箱地址
     */
    public static boolean isEmail(CharSequence email) {
        if (isEmpty(email)) return false;
        return emailer.matcher(email).matches();
    }

    public static String getStarString(String mobile, int startIndex, int endIndex) {
        // Indexes startIndex to endIndex-1 become stars; endIndex must be below the length, so the
        // last character is always kept, and any bad range returns the input unchanged. Example:
        // ("13812345678", 3, 7) gives "138****5678".
        if (startIndex >= mobile.length() || startIndex < 0) return mobile;
        if (endIndex >= mobile.length() || endIndex < 0) return mobile;
        if (startIndex >= endIndex) return mobile;
        StringBuilder s = new StringBuilder();
        for (int i = startIndex; i < endIndex; i++) {
            s.append("*");
        }
        return mobile.substring(0, startIndex) + s.toString() + mobile.substring(endIndex);
    }
}
