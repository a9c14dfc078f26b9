/*
 * Computes a file's MD5 by streaming it in 8 KB chunks, so memory use does not grow with file
 * size. The digest is then formatted as hex.
 */
package com.tortemex.transmission.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * The MD5 of the file's bytes as 32 lower-case hex digits, or null when the file cannot be
     * read.
     */
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xFF turns the signed byte into 0 to 255 so that each byte gives
                // exactly two digits, e.g. byte -1 becomes ff, and %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            // in stays null when the stream could not be opened, so close is only tried on a
            // stream that was opened. A failure in close does not change the value already
            // returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to read
                }
            }
        }
    }
}
