// Stand-in server: one request as a handler sees it (method, host, path, parameters from the
// form body, the query string and the path's {name} segments, headers and raw body).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Call {
    public final String method;
    public final String host;
    public final String path;
    /** Form pairs in body order (application/x-www-form-urlencoded bodies only). */
    public final List<String[]> form;
    public final List<String[]> query;
    /** The query as sent, still encoded. */
    public final String rawQuery;
    public final Map<String, String> pathVars;
    public final Map<String, String> headers;
    public final byte[] body;

    Call(String method, String host, String path, String query, Map<String, String> pathVars,
         Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = pairs(query);
        this.rawQuery = query;
        this.pathVars = pathVars;
        this.headers = headers;
        this.body = body;
        String type = headers.getOrDefault("content-type", "");
        this.form = type.startsWith("multipart/") ? new ArrayList<>() : pairs(new String(body, StandardCharsets.UTF_8));
    }

    /** A parameter from the form, else the query, else the path; null when absent. */
    public String param(String name) {
        for (List<String[]> source : List.of(form, query)) {
            for (String[] pair : source) {
                if (pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return pathVars.get(name);
    }

    public String param(String name, String otherwise) {
        String value = param(name);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    public int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(param(name, String.valueOf(otherwise)).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static List<String[]> pairs(String encoded) {
        List<String[]> pairs = new ArrayList<>();
        if (encoded.isEmpty()) {
            return pairs;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            pairs.add(equals < 0 ? new String[] {decode(pair), ""}
                    : new String[] {decode(pair.substring(0, equals)), decode(pair.substring(equals + 1))});
        }
        return pairs;
    }

    /** Form decoding that leaves a stray '%' (a raw value) as it is. */
    static String decode(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int c = text.codePointAt(i);
            if (c == '+') {
                bytes.write(' ');
            } else if (c == '%' && isHex(text, i + 1) && isHex(text, i + 2)) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.writeBytes(new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(String text, int index) {
        return index < text.length() && Character.digit(text.charAt(index), 16) >= 0;
    }
}
