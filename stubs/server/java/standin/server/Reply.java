// Stand-in server: an answer. The app's API answers in the envelope {"code":0,"msg":..,"data":..}
// (code 0 = success, as ApiRequests.isSuccessCode reads it); ad servers answer bare JSON.
package standin.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 400;
    public static final int BAD_SIGNATURE = 401;
    public static final int NOT_FOUND = 404;

    final int status;
    final String contentType;
    final byte[] body;
    /** Extra response headers (e.g. Content-Range of a partial file). */
    final Map<String, String> headers = new LinkedHashMap<>();

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Success envelope around data. */
    public static Reply ok(JsonElement data) {
        return envelope(OK, "success", data);
    }

    /** Refusal envelope: a non-zero code, a message, no data. */
    public static Reply fail(int code, String message) {
        return envelope(code, message, JsonNull.INSTANCE);
    }

    public static Reply envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", message);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(envelope);
    }

    /** Bare JSON, no envelope. */
    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8",
                new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
