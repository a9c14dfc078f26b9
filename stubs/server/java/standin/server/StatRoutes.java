// Stand-in server: the stat log (stat_log_url_v3), a GET whose query the app signs with
// com.tortemex.signature.SignatureUtils: "&sign=" and the upper-case MD5 of the query before it;
// what follows the sign (isupdate, user tags) is not signed. A good line is kept under "stat_log"
// (the query's parameters, sign dropped); a bad sign gets 400.
package standin.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

final class StatRoutes extends StandInServer.Routes {
    @Override
    void add(StandInServer server) {
        server.absolute("stat_log_url_v3", this::log);
    }

    private Reply log(Call call) throws Exception {
        String raw = call.rawQuery;
        int at = raw.indexOf("&sign=");
        if (at < 0) {
            return Reply.status(400, "no sign");
        }
        int end = raw.indexOf('&', at + 1);
        String given = raw.substring(at + 6, end < 0 ? raw.length() : end);
        byte[] digest = MessageDigest.getInstance("MD5").digest(raw.substring(0, at).getBytes(StandardCharsets.UTF_8));
        String expected = String.format("%032x", new BigInteger(1, digest)).toUpperCase(Locale.US);
        if (!expected.equals(given)) {
            return Reply.status(400, "bad sign");
        }
        JsonObject line = new JsonObject();
        for (String[] pair : call.query) {
            if (!pair[0].equals("sign")) {
                line.addProperty(pair[0], pair[1]);
            }
        }
        synchronized (store) {
            store.list("stat_log").add(line);
        }
        return Reply.status(200, "ok");
    }
}
