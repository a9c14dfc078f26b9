// Stand-in server: the API's signature rule, as ApiRequests.buildSignedRequest applies it. The
// parameters other than sign, ordered by name, joined as "name=value&" each, then the app secret;
// sign is the upper-case MD5 hex of that. appid must be the app's credit_key, timestamp present.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class Signature {
    private Signature() {
    }

    public static String sign(List<String[]> params, String secret) {
        List<String[]> sorted = new ArrayList<>();
        for (String[] pair : params) {
            if (!pair[0].equals("sign")) {
                sorted.add(pair);
            }
        }
        sorted.sort(Comparator.comparing(pair -> pair[0]));
        StringBuilder text = new StringBuilder();
        for (String[] pair : sorted) {
            text.append(pair[0]).append('=').append(pair[1]).append('&');
        }
        text.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the signed parameters hold; else what is wrong. */
    public static String check(List<String[]> params, String appId, String secret) {
        String given = null;
        String caller = null;
        String timestamp = null;
        for (String[] pair : params) {
            if (pair[0].equals("sign")) {
                given = pair[1];
            } else if (pair[0].equals("appid")) {
                caller = pair[1];
            } else if (pair[0].equals("timestamp")) {
                timestamp = pair[1];
            }
        }
        if (given == null || caller == null || timestamp == null) {
            return "sign, appid and timestamp are required";
        }
        if (!caller.equals(appId)) {
            return "unknown appid";
        }
        if (!given.equals(sign(params, secret))) {
            return "signature mismatch";
        }
        return null;
    }
}
