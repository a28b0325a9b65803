package com.ys.module.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password transform of the old account requests: the password's MD5 digest (32 lower-case
 * hex digits), AES-encrypted with {@link AESUtils} and written as hex. The same password always
 * gives the same text, so the server can compare it with the one given at sign-up.
 */
public class Md5AES {

    public static String encryption(String password) {
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(md5(password)));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
