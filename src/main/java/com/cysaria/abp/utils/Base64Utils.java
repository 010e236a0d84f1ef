/*
 * Converts strings to and from Base64 over their UTF-8 bytes, without line breaks, and maps null
 * to an empty string in both directions.
 */
package com.cysaria.abp.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 记住密码时的 BASE64 编码与解码
 */
public class Base64Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptBASE64(String key) {
        if (key == null) {
            return "";
        }
        // Example: "ab" becomes "YWI="; NO_WRAP keeps long output on a single line.
        return Base64.encodeToString(key.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decryptBASE64(String key) {
        if (key == null) {
            return "";
        }
        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(key, Base64.NO_WRAP), UTF_8);
    }
}
