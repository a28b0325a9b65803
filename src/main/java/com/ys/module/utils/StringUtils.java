package com.ys.module.utils;

import java.util.regex.Pattern;

/**
 * String checks used by forms and request parameters.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True when the text is an email address (name@domain.tld). */
    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /** The string, or "" for null, so a parameter never reads "null". */
    public static String nullTanst(String str) {
        return str == null ? "" : str;
    }
}
