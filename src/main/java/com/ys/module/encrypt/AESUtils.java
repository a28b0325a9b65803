package com.ys.module.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding, 128-bit module key) for request parameters: a parameter list is
 * first joined to one string ({@link #encryptFirsth}), then encrypted ({@link #encrypt}) and
 * written as hex ({@link #parseByte2HexStr}).
 */
public class AESUtils {

    static final String KEY = "ys.module.aeskey";
    static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** The path and its "key=value" parameters as one query string: url?k1=v1&k2=v2. */
    public static String encryptFirsth(String url, String... params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        for (int i = 0; i < params.length; i++) {
            sb.append(i == 0 ? '?' : '&').append(params[i]);
        }
        return sb.toString();
    }

    /** The UTF-8 bytes of the content, AES-encrypted with the module key. */
    public static byte[] encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes as upper-case hex, two digits a byte. */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
