// Stand-in for com.qad.util.Md5JniUtils (a native library, not served by any registry): signs a
// play address stamp with an MD5 over it, as lower-case hex. The native one also mixes in a
// secret that is not known here.
package com.qad.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5JniUtils {
    public static String getMd5UrlStr(String stamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(stamp.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
