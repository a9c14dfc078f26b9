// Stand-in server: the comment service (url_comment_list_new, url_comment_submit_new) and the
// comment authors' lookup (url_tag_info). Comments are kept per document (docUrl), newest first;
// a submitted one is kept with the others and comes back in the list. A submit carries the key
// skey: characters 2..7 of the MD5 of the salt (the placeholder the app gives) and the URL-encoded
// docName and docUrl; a missing text or a wrong key is refused. The list answers bare
// Comments{comments, count, join_count}, a submit the text "1" on success.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CommentRoutes extends StandInServer.Routes {
    private static final String SKEY_SALT = "SKEY_SALT_PLACEHOLDER";

    @Override
    void add(StandInServer server) {
        server.absolute("url_comment_list_new", this::list);
        server.absolute("url_comment_submit_new", this::submit);
        server.web("url_tag_info", this::commentUsers);
    }

    static String skey(String docName, String docUrl) throws Exception {
        String input = SKEY_SALT + URLEncoder.encode(docName, "UTF-8") + URLEncoder.encode(docUrl, "UTF-8");
        byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest)).substring(2, 8);
    }

    /** One page (p, pagesize) of a document's comments, newest first; each reply carries the comment it quotes as parent. */
    private Reply list(Call call) {
        String docUrl = call.param("docUrl", "");
        List<JsonObject> all;
        synchronized (store) {
            all = Store.sort(Store.filter(store.list("comments"), comment -> Store.text(comment, "doc_url").equals(docUrl)),
                    "create_time", true);
        }
        JsonArray page = new JsonArray();
        Set<String> users = new HashSet<>();
        for (JsonObject comment : all) {
            users.add(Store.text(comment, "user_id"));
        }
        for (JsonObject comment : Store.page(all, call.intParam("p", 1), call.intParam("pagesize", 20))) {
            JsonObject out = comment.deepCopy();
            JsonArray parent = new JsonArray();
            JsonObject quoted = store.find("comments", "comment_id", Store.text(comment, "quote_id"));
            if (quoted != null) {
                parent.add(quoted.deepCopy());
            }
            out.add("parent", parent);
            page.add(out);
        }
        JsonObject comments = new JsonObject();
        comments.add("comments", page);
        comments.addProperty("count", all.size());
        comments.addProperty("join_count", users.size());
        return Reply.json(comments);
    }

    /** Keeps a comment: docUrl, docName, content, quoteId (the comment replied to), skey, userName, ext2{guid}. */
    private Reply submit(Call call) throws Exception {
        String docUrl = call.param("docUrl", "");
        String docName = call.param("docName", "");
        String content = call.param("content", "").trim();
        if (docUrl.isEmpty() || content.isEmpty()) {
            return Reply.status(200, "docUrl and content are required");
        }
        if (!skey(docName, docUrl).equals(call.param("skey", ""))) {
            return Reply.status(200, "bad skey");
        }
        JsonObject ext2 = JsonParser.parseString(call.param("ext2", "{}")).getAsJsonObject();
        JsonObject comment = new JsonObject();
        synchronized (store) {
            comment.addProperty("comment_id", String.valueOf(store.list("comments").size() + 1));
            comment.addProperty("doc_url", docUrl);
            comment.addProperty("doc_name", docName);
            comment.addProperty("user_id", ext2.has("guid") ? ext2.get("guid").getAsString() : "");
            comment.addProperty("uname", call.param("userName", ""));
            comment.addProperty("comment_contents", content);
            comment.addProperty("create_time", String.valueOf(now()));
            comment.addProperty("quote_id", call.param("quoteId", ""));
            comment.addProperty("channel_id", call.param("channelId", ""));
            store.list("comments").add(comment);
        }
        return Reply.status(200, "1");
    }

    /** The users behind a JSON list of {"guid"}: [CommentFMUser{guid, userId, nickName, isCron, headImgUrl}]. */
    private Reply commentUsers(Call call) {
        JsonArray found = new JsonArray();
        for (JsonElement wanted : JsonParser.parseString(call.param("guids", "[]")).getAsJsonArray()) {
            JsonObject user = store.find("users", "guid", wanted.getAsJsonObject().get("guid").getAsString());
            if (user != null) {
                JsonObject out = new JsonObject();
                for (String field : new String[] {"guid", "userId", "nickName", "isCron"}) {
                    out.addProperty(field, Store.text(user, field));
                }
                out.addProperty("headImgUrl", records.image("user-" + Store.text(user, "userId")));
                found.add(out);
            }
        }
        return Reply.ok(found);
    }
}
