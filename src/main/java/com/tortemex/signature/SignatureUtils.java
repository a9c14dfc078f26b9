package com.tortemex.signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Signs a stat-log URL: "&sign=" with the upper-case MD5 of its query (the part after '?') is
 * appended, so the receiver can tell a complete query from a cut one.
 */
public class SignatureUtils {

    public static String sign(String url) {
        int start = url.indexOf('?');
        String query = start < 0 ? url : url.substring(start + 1);
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(query.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return url + "&sign=" + hex.toString().toUpperCase(Locale.US);
    }
}
