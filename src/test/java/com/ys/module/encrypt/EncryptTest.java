/*
 * Checks request encryption. encryptFirsth joins a path and its parameters, encrypt turns the
 * result into AES ciphertext, and parseByte2HexStr renders bytes as uppercase hex.
 * Md5AES.encryption turns a password into hex ciphertext whose plaintext is a fixed 32-character
 * lowercase hex string.
 */
package com.ys.module.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** Request parameters and passwords of the old account requests. */
public class EncryptTest {

    /**
     * Reverses parseByte2HexStr two hex digits per byte, then decrypts with the library's own
     * transformation and the UTF-8 bytes of its key.
     */
    private static String decryptHex(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance(AESUtils.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    @Test
    public void parametersJoinEncryptAndComeBack() throws Exception {
        // The first part is the path, then "?", then the parameters joined by "&". With no
        // parameters, the path comes back alone.
        String plain = AESUtils.encryptFirsth("/app/v1/usr/login", "account=a@b.com", "loginDevice=android");
        assertEquals("/app/v1/usr/login?account=a@b.com&loginDevice=android", plain);
        assertEquals("/app/x", AESUtils.encryptFirsth("/app/x"));
        String hex = AESUtils.parseByte2HexStr(AESUtils.encrypt(plain));
        // 32 hex characters are one 16-byte AES block, so the ciphertext is a whole number of
        // blocks.
        assertEquals(0, hex.length() % 32);
        assertEquals(plain, decryptHex(hex));
        // Each byte becomes two uppercase digits, and -1 becomes FF.
        assertEquals("00FF7F", AESUtils.parseByte2HexStr(new byte[]{0, -1, 127}));
    }

    @Test
    public void passwordIsAesOfItsMd5() throws Exception {
        // Even an empty password yields ciphertext. The last two checks show equal inputs give
        // equal output and that case matters.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", decryptHex(Md5AES.encryption("123456")));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", decryptHex(Md5AES.encryption("")));
        assertEquals(Md5AES.encryption("secret"), Md5AES.encryption("secret"));
        assertNotEquals(Md5AES.encryption("secret"), Md5AES.encryption("Secret"));
    }
}
