package com.lanremex.hyfit.ble.utils;

import com.lanremex.hyfit.AppConfig;

/**
 * Watch language codes. A code is a position in R.array.language_arr and the bit the watch sets
 * for that language in its language bitmap (bit 7 of the first byte is code 0).
 */
public class DeviceLanguageUtils {

    /**
     * ISO 639 language of each code, in the order of R.array.language_arr.
     */
    private static final String[] LANGUAGES = {
            "zh", "en", "ja", "ko", "de", "fr", "es", "it",
            "pt", "ru", "ar", "th", "vi", "in", "ms", "tr",
            "pl", "nl", "cs", "ro", "hu", "el", "uk", "iw",
            "hi", "fa", "sv", "da", "nb", "fi", "zh-tw", "sk",
            "bg", "hr", "sr", "sl", "lt", "lv", "et", "bn",
            "fil", "my", "km", "lo", "ur", "ca", "eu", "gl"};

    /**
     * The code of a phone language ("en", "zh", ...), or -1 when the watches know no such language.
     * The older codes Java uses for Indonesian and Hebrew and the new ones ("id", "he") both match.
     */
    public static int getLanguageCode(String systemLanguage) {
        if (systemLanguage == null) return -1;
        String language = systemLanguage.toLowerCase();
        if (language.equals("id")) language = "in";
        if (language.equals("he")) language = "iw";
        if (language.equals("no") || language.equals("nn")) language = "nb";
        if (language.equals("tl")) language = "fil";
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) return i;
        }
        return -1;
    }

    /**
     * Whether the connected watch's language bitmap has this code.
     */
    public static boolean isSupportLanguage(int code) {
        byte[] bytes = AppConfig.getInstance().getDeviceSupportLanguageBytes();
        if (code < 0 || bytes == null || code / 8 >= bytes.length) return false;
        return ((bytes[code / 8] >> (7 - code % 8)) & 1) == 1;
    }
}
