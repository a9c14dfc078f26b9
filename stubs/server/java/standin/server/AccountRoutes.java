// Stand-in server: accounts and the social side (J18, J19, J27).
// The passport on id.example answers bare JSON {"code":1 ok | 0 refused,"message","data"}: the
// captcha (a PNG of four digits, its answer kept per PHPSESSID cookie under "captchas"), the
// account login (name, e-mail or phone with password and captcha), the SNS account steps (check,
// register, log in, token, avatar check) and the avatar upload. The API on radio.example answers in
// the app's envelope: the app login (passport or SNS account -> the user with a session id),
// profile read and edit, follow/unfollow, follows, fans, friends, recommended users, the listener
// ranking, messages (a follow leaves one for the user followed), a user's programmes and audios,
// unbinding the push token, and the UGC steps: an upload id, then the file's state, which turns
// ready with its address once the transmission server holds the file of that id.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Registers its handlers on the given server by configuration key or URL pattern; each handler
 * reads and changes records in named lists of the server's store (users, captchas, passportTokens,
 * snsAccounts, sessions, messages, ugcFiles, uploads, devices), while uploaded avatars are held
 * only in this object's map. A passport login needs an earlier captcha request from the same
 * cookie session, and that captcha code is removed after one use. SNS calls find accounts by the
 * key "sns:uid", and follow counts, fans, friends and relations are recomputed from each user's
 * follows array on every request.
 */
final class AccountRoutes extends StandInServer.Routes {
    static final String PAGES = "http://radio.example/fm/read/fmd/android/";
    static final int PAGE = 20;
    /** Which segments of a seven-segment digit are lit (a b c d e f g). */
    private static final String[] SEGMENTS = {"1111110", "0110000", "1101101", "1111001", "0110011",
            "1011011", "1011111", "1110000", "1111111", "1111011"};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    @Override
    void add(StandInServer server) {
        server.absolute("passport_captcha_address", this::captcha);
        server.absolute("passport_login_address", this::passportLogin);
        server.absolute("login_sns", this::snsCheck);
        server.absolute("login_fm", this::snsRegister);
        server.absolute("register_sns", this::snsLogin);
        server.absolute("otklogin", this::snsToken);
        server.absolute("sylogin", this::avatarCheck);
        server.absolute("url_upload_file", this::uploadAvatar);
        server.at("http://id.example/avatar/{name}", call -> {
            byte[] image = avatars.get(call.param("name"));
            return image == null ? Reply.status(404, "no such avatar") : Reply.bytes("image/jpeg", image);
        });
        server.signed("url_login", this::login);
        server.signed("url_submit_user_profile", this::editProfile);
        server.signed("url_follow_status", this::follow);
        server.at(PAGES + "{me}/{target}/getUserData_610.html", this::userData);
        server.at(PAGES + "{me}/{target}/{page}/{type}/getMyPublish_610.html", this::published);
        server.at(PAGES + "{userId}/getListenersList_610.html", this::friends);
        server.at(PAGES + "{userId}/{page}/getRecommendUserList_610.html", this::recommendedUsers);
        server.suffix("url_keyword_search", call -> userPage(call, follows(owner(call))));
        server.web("url_tag_detail", call -> userPage(call, fans(owner(call))));
        server.signed("url_recommend_list", this::ranking);
        server.suffix("url_user_like_count", this::messages);
        server.suffix("url_comment_list", this::userAudios);
        server.suffix("url_search", this::userPrograms);
        server.web("url_user_badge", this::unbindPush);
        server.signed("url_ugc_upload", this::ugcUploadId);
        server.signed("url_ugc_transform", this::ugcFileInfo);
    }

    // ---- passport

    private static Reply passport(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return Reply.json(answer);
    }

    private static String session(Call call) {
        for (String cookie : call.headers.getOrDefault("cookie", "").split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("PHPSESSID")) {
                return pair[1];
            }
        }
        return "";
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder out = new StringBuilder();
        for (byte b : value) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /** A new session with a four-digit code, drawn as a PNG. */
    private Reply captcha(Call call) throws IOException {
        String session = hex(16);
        String code = String.format("%04d", random.nextInt(10000));
        JsonObject record = new JsonObject();
        record.addProperty("session", session);
        record.addProperty("code", code);
        store.keep("captchas", "session", record);
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < 4; i++) {
            String lit = SEGMENTS[code.charAt(i) - '0'];
            int left = 8 + i * 22;
            int[][] bars = {{left, 6, 14, 3}, {left + 12, 6, 3, 15}, {left + 12, 19, 3, 15}, {left, 31, 14, 3},
                    {left, 19, 3, 15}, {left, 6, 3, 15}, {left, 19, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if (lit.charAt(s) == '1') {
                    for (int x = bars[s][0]; x < bars[s][0] + bars[s][2]; x++) {
                        for (int y = bars[s][1]; y < bars[s][1] + bars[s][3]; y++) {
                            image.setRGB(x, y, 0x333333);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Reply reply = Reply.bytes("image/png", png.toByteArray());
        reply.headers.put("Set-Cookie", "PHPSESSID=" + session + "; Path=/");
        return reply;
    }

    /** The passport token: 32 hex characters, then the account name. */
    private String issueToken(JsonObject user) {
        String token = hex(16) + Store.text(user, "username");
        JsonObject record = new JsonObject();
        record.addProperty("token", token);
        record.addProperty("userId", Store.text(user, "userId"));
        store.keep("passportTokens", "token", record);
        return token;
    }

    private JsonObject userOfToken(String token) {
        JsonObject record = store.find("passportTokens", "token", token);
        return record == null ? null : store.find("users", "userId", Store.text(record, "userId"));
    }

    /** u, k, type (1 name, 2 e-mail, 3 phone), auth (the captcha of this session), auto. */
    private Reply passportLogin(Call call) {
        JsonObject captcha = store.find("captchas", "session", session(call));
        if (captcha == null || !Store.text(captcha, "code").equals(call.param("auth", ""))) {
            return passport(0, "验证码错误", null);
        }
        store.list("captchas").remove(captcha);
        String field = "2".equals(call.param("type")) ? "email" : "3".equals(call.param("type")) ? "phone" : "username";
        JsonObject user = store.find("users", field, call.param("u", ""));
        if (user == null || !Store.text(user, "password").equals(call.param("k", ""))) {
            return passport(0, "用户名或密码错误", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", issueToken(user));
        data.add("guid", user.get("guid"));
        return passport(1, "登录成功", data);
    }

    private JsonObject snsUser(Call call) {
        JsonObject binding = store.find("snsAccounts", "key", call.param("sns", "") + ":" + call.param("uid", ""));
        return binding == null ? null : store.find("users", "userId", Store.text(binding, "userId"));
    }

    /** sns, uid: 1 when the account has a passport user, 0 when not. */
    private Reply snsCheck(Call call) {
        return snsUser(call) == null ? passport(0, "未注册", null) : passport(1, "已绑定", null);
    }

    private synchronized JsonObject newUser(String username, String nickName) {
        int id = 1000;
        for (JsonElement user : store.list("users")) {
            id = Math.max(id, user.getAsJsonObject().get("userId").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(id + 1));
        user.addProperty("guid", String.valueOf(id + 4001));
        user.addProperty("nickName", nickName);
        user.addProperty("userIntro", "");
        user.addProperty("gender", "1");
        user.addProperty("username", username);
        user.addProperty("password", "");
        user.addProperty("isCron", "0");
        user.addProperty("score", 0);
        user.add("follows", new JsonArray());
        store.list("users").add(user);
        return user;
    }

    /** n (the new account's name), uid, sns, cf, pf. */
    private Reply snsRegister(Call call) {
        if (call.param("uid", "").isEmpty() || call.param("n", "").isEmpty()) {
            return passport(0, "缺少账号信息", null);
        }
        if (snsUser(call) == null) {
            JsonObject user = newUser(call.param("n"), call.param("n"));
            JsonObject binding = new JsonObject();
            binding.addProperty("key", call.param("sns", "") + ":" + call.param("uid"));
            binding.add("userId", user.get("userId"));
            store.keep("snsAccounts", "key", binding);
        }
        return passport(1, "注册成功", null);
    }

    /** uid, sns, cf, pf: the passport account of a bound SNS account. */
    private Reply snsLogin(Call call) {
        JsonObject user = snsUser(call);
        if (user == null) {
            return passport(0, "未注册", null);
        }
        JsonObject data = new JsonObject();
        data.add("username", user.get("username"));
        data.addProperty("token", issueToken(user));
        data.add("guid", user.get("guid"));
        return passport(1, "登录成功", data);
    }

    /** otk, uid, sns, epr, Info: the SNS token is kept with the binding. */
    private Reply snsToken(Call call) {
        JsonObject binding = store.find("snsAccounts", "key", call.param("sns", "") + ":" + call.param("uid", ""));
        if (binding == null) {
            return passport(0, "未注册", null);
        }
        binding.addProperty("token", call.param("otk", ""));
        binding.addProperty("expiresIn", call.param("epr", ""));
        return passport(1, "", null);
    }

    /** sid: data.image, the passport avatar ("" when none was uploaded). */
    private Reply avatarCheck(Call call) {
        JsonObject user = userOfToken(call.param("sid", ""));
        if (user == null) {
            return passport(0, "未登录", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("image", Store.text(user, "passportAvatar"));
        return passport(1, "", data);
    }

    /** Multipart sid, client, file: the passport avatar; answers imgOrigurl. */
    private Reply uploadAvatar(Call call) {
        Map<String, Multipart.Part> parts = Multipart.parts(call);
        JsonObject user = parts.containsKey("sid") ? userOfToken(parts.get("sid").text()) : null;
        if (user == null || !parts.containsKey("file") || parts.get("file").content.length == 0) {
            return passport(0, "上传失败", null);
        }
        String name = Store.text(user, "userId") + "-" + hex(4) + ".jpg";
        avatars.put(name, parts.get("file").content);
        String url = "http://id.example/avatar/" + name;
        user.addProperty("passportAvatar", url);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("imgOrigurl", url);
        return Reply.json(answer);
    }

    // ---- the app's users

    private String headImage(JsonObject user) {
        String set = Store.text(user, "headImgUrl");
        return set.isEmpty() ? records.image("user-" + Store.text(user, "userId")) : set;
    }

    private List<JsonObject> follows(String userId) {
        JsonObject user = store.find("users", "userId", userId);
        List<JsonObject> out = new ArrayList<>();
        if (user != null) {
            for (JsonElement id : user.getAsJsonArray("follows")) {
                JsonObject followed = store.find("users", "userId", id.getAsString());
                if (followed != null) {
                    out.add(followed);
                }
            }
        }
        return out;
    }

    private List<JsonObject> fans(String userId) {
        return Store.filter(store.list("users"), other -> other.getAsJsonArray("follows").contains(new JsonPrimitive(userId)));
    }

    private boolean followsUser(String userId, String targetId) {
        JsonObject user = store.find("users", "userId", userId);
        return user != null && user.getAsJsonArray("follows").contains(new JsonPrimitive(targetId));
    }

    /** 0 none, 1 the viewer follows the user, 2 the user follows the viewer, 3 both. */
    private String relation(String viewerId, String userId) {
        return String.valueOf((followsUser(viewerId, userId) ? 1 : 0) + (followsUser(userId, viewerId) ? 2 : 0));
    }

    private List<JsonObject> programsOf(String userId) {
        return Store.filter(store.list("programmes"), program -> Store.text(program, "userId").equals(userId));
    }

    private List<JsonObject> audiosOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject program : programsOf(userId)) {
            out.addAll(records.audiosOf(Store.text(program, "id")));
        }
        return Store.sort(out, "createTime", true);
    }

    /** A user as the viewer sees them (User, ListenFriends). */
    private JsonObject profile(JsonObject user, String viewerId) {
        JsonObject out = new JsonObject();
        for (String field : new String[] {"userId", "guid", "nickName", "userIntro", "isCron", "username"}) {
            out.add(field, user.get(field));
        }
        String userId = Store.text(user, "userId");
        out.addProperty("userGender", Store.text(user, "gender"));
        out.addProperty("headImgUrl", headImage(user));
        out.addProperty("userBackgroundUrl", Store.text(user, "userBackgroundUrl"));
        out.addProperty("isVip", Store.text(user, "isVip").isEmpty() ? "0" : Store.text(user, "isVip"));
        out.addProperty("followNum", String.valueOf(follows(userId).size()));
        out.addProperty("fansNum", String.valueOf(fans(userId).size()));
        out.addProperty("resourceNum", String.valueOf(audiosOf(userId).size()));
        out.addProperty("userScore", Store.text(user, "score"));
        out.addProperty("relationType", relation(viewerId, userId));
        return out;
    }

    private String newSession(JsonObject user) {
        String sid = hex(16);
        JsonObject record = new JsonObject();
        record.addProperty("sid", sid);
        record.add("userId", user.get("userId"));
        store.keep("sessions", "sid", record);
        return sid;
    }

    /**
     * The passport account of guid: type "ifeng" with its username and password, else an SNS
     * account the passport has logged in (type, sourceUserId, accessToken, userinfo: its profile).
     */
    private Reply login(Call call) {
        JsonObject user = store.find("users", "guid", call.param("guid", ""));
        if ("ifeng".equals(call.param("type")) && (user == null
                || !Store.text(user, "username").equals(call.param("username", ""))
                || !Store.text(user, "password").equals(call.param("password", "")))) {
            return Reply.fail(1, "用户名或密码错误");
        }
        if (user == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such account");
        }
        if (!"ifeng".equals(call.param("type")) && Store.text(user, "nickName").equals(Store.text(user, "username"))) {
            // a new SNS account is named after its SNS profile
            JsonObject info = JsonParser.parseString(call.param("userinfo", "{}")).getAsJsonObject();
            String nick = info.has("screen_name") ? Store.text(info, "screen_name") : Store.text(info, "nickname");
            if (!nick.isEmpty()) {
                user.addProperty("nickName", nick);
            }
        }
        JsonObject data = profile(user, Store.text(user, "userId"));
        data.addProperty("sid", newSession(user));
        return Reply.ok(data);
    }

    /** userId and the fields to change; an empty field stays as it was. */
    private Reply editProfile(Call call) {
        JsonObject user = store.find("users", "userId", call.param("userId", ""));
        if (user == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such user");
        }
        JsonObject changed = new JsonObject();
        for (String field : new String[] {"userBackgroundUrl", "headImgUrl", "nickName", "userIntro"}) {
            String value = call.param(field, "");
            if (!value.isEmpty()) {
                user.addProperty(field, value);
                changed.addProperty(field, value);
            }
        }
        return Reply.ok(changed);
    }

    /** userId, targetUserId, type 1 follow, 2 unfollow; a follow leaves a message for the target. */
    private Reply follow(Call call) {
        JsonObject user = store.find("users", "userId", call.param("userId", ""));
        JsonObject target = store.find("users", "userId", call.param("targetUserId", ""));
        if (user == null || target == null || user == target) {
            return Reply.fail(Reply.BAD_REQUEST, "no such user");
        }
        JsonPrimitive targetId = new JsonPrimitive(Store.text(target, "userId"));
        JsonArray following = user.getAsJsonArray("follows");
        if ("2".equals(call.param("type"))) {
            following.remove(targetId);
        } else if (!following.contains(targetId)) {
            following.add(targetId);
            JsonObject message = new JsonObject();
            message.add("userId", targetId);
            message.add("fromUserId", user.get("userId"));
            message.addProperty("msgContent", Store.text(user, "nickName") + " 关注了你");
            message.addProperty("createTime", now());
            store.list("messages").add(message);
        }
        JsonObject data = new JsonObject();
        data.addProperty("relationType", relation(Store.text(user, "userId"), targetId.getAsString()));
        return Reply.ok(data);
    }

    private Reply userData(Call call) {
        JsonObject user = store.find("users", "userId", call.param("target"));
        if (user == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such user");
        }
        JsonObject data = profile(user, call.param("me"));
        data.addProperty("subscribesNum", String.valueOf(programsOf(call.param("target")).size()));
        data.addProperty("collectionNum", String.valueOf(audiosOf(call.param("target")).size()));
        return Reply.ok(data);
    }

    /** One page of the items, shaped, and the count of all: {countField, listField}. */
    private static JsonObject counted(List<JsonObject> items, int page, String countField, String listField,
                                      Function<JsonObject, JsonObject> shape) {
        JsonArray list = new JsonArray();
        Store.page(items, page, PAGE).forEach(item -> list.add(shape.apply(item)));
        JsonObject data = new JsonObject();
        data.addProperty(countField, String.valueOf(items.size()));
        data.add(listField, list);
        return data;
    }

    /** type 1 the user's programmes {listProgramCount, listProgram}, 2 their audios {listResourceCount, listResource}. */
    private Reply published(Call call) {
        String target = call.param("target");
        int page = call.intParam("page", 1);
        return Reply.ok("1".equals(call.param("type"))
                ? counted(programsOf(target), page, "listProgramCount", "listProgram", records::program)
                : counted(audiosOf(target), page, "listResourceCount", "listResource", records::audio));
    }

    private JsonArray profiles(List<JsonObject> users, String viewerId) {
        JsonArray list = new JsonArray();
        users.forEach(user -> list.add(profile(user, viewerId)));
        return list;
    }

    /** Whose list: targetId, else the viewer (userId). */
    private static String owner(Call call) {
        return call.param("targetId", call.param("userId", ""));
    }

    private Reply userPage(Call call, List<JsonObject> users) {
        JsonObject data = new JsonObject();
        data.addProperty("count", users.size());
        data.add("list", profiles(Store.page(users, call.intParam("page", 1), PAGE), call.param("userId", "")));
        return Reply.ok(data);
    }

    /** The user's friends: those they follow who follow them back. */
    private Reply friends(Call call) {
        String userId = call.param("userId");
        JsonObject data = new JsonObject();
        data.add("list", profiles(Store.filter(Store.array(follows(userId)), friend -> followsUser(Store.text(friend, "userId"), userId)), userId));
        return Reply.ok(data);
    }

    /** Users the user does not follow yet, highest score first. */
    private Reply recommendedUsers(Call call) {
        String userId = call.param("userId");
        List<JsonObject> others = Store.sort(Store.filter(store.list("users"), user -> !Store.text(user, "userId").equals(userId)
                && !followsUser(userId, Store.text(user, "userId"))), "score", true);
        JsonObject data = new JsonObject();
        data.add("list", profiles(Store.page(others, call.intParam("page", 1), PAGE), userId));
        return Reply.ok(data);
    }

    /** userId, type (1 the top five, 2 by page), pagenum: {myLevel, count, list}. */
    private Reply ranking(Call call) {
        String userId = call.param("userId", "");
        List<JsonObject> ranked = Store.sort(Store.filter(store.list("users"), user -> true), "score", true);
        int myLevel = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (Store.text(ranked.get(i), "userId").equals(userId)) {
                myLevel = i + 1;
            }
        }
        List<JsonObject> shown = "1".equals(call.param("type")) ? Store.page(ranked, 1, 5) : Store.page(ranked, call.intParam("pagenum", 1), PAGE);
        JsonObject data = new JsonObject();
        data.addProperty("myLevel", String.valueOf(myLevel));
        data.addProperty("count", String.valueOf(ranked.size()));
        data.add("list", profiles(shown, userId));
        return Reply.ok(data);
    }

    /** userId, page: {count, list:[MyMessage]}, newest first. */
    private Reply messages(Call call) {
        List<JsonObject> mine = Store.sort(Store.filter(store.list("messages"), message -> Store.text(message, "userId").equals(call.param("userId", ""))), "createTime", true);
        return Reply.ok(counted(mine, call.intParam("page", 1), "count", "list", message -> {
            JsonObject sender = store.find("users", "userId", Store.text(message, "fromUserId"));
            JsonObject out = new JsonObject();
            out.addProperty("userName", sender == null ? "" : Store.text(sender, "nickName"));
            out.addProperty("headImgBig", sender == null ? "" : headImage(sender));
            out.add("msgContent", message.get("msgContent"));
            out.addProperty("createTime", Store.text(message, "createTime"));
            return out;
        }));
    }

    private Reply userAudios(Call call) {
        return Reply.ok(counted(audiosOf(call.param("userId", "")), call.intParam("page", 1), "count", "list", records::audio));
    }

    private Reply userPrograms(Call call) {
        return Reply.ok(counted(programsOf(call.param("userId", "")), call.intParam("page", 1), "count", "list", records::program));
    }

    /** userId, token: the push token no longer reaches this user. */
    private Reply unbindPush(Call call) {
        store.list("devices").remove(store.find("devices", "deviceToken", call.param("token", "")));
        return Reply.ok(null);
    }

    // ---- UGC: its own envelope {"code":0 ok,"message","data"}

    private static Reply ugc(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return Reply.json(answer);
    }

    /** bizId, fileName, fileExt, extra, type: an upload id (rid) with the callback and folder for the block upload. */
    private Reply ugcUploadId(Call call) {
        if (call.param("bizId", "").isEmpty()) {
            return ugc(1, "请先登录", null);
        }
        JsonObject record = new JsonObject();
        record.addProperty("rid", "ugc" + hex(8));
        for (String field : new String[] {"bizId", "fileName", "fileExt", "extra", "type"}) {
            record.addProperty(field, call.param(field, ""));
        }
        store.keep("ugcFiles", "rid", record);
        JsonObject data = new JsonObject();
        data.add("rid", record.get("rid"));
        data.addProperty("callback", "http://radio.example/fm/api/ugc/done");
        data.addProperty("dir", "/ugc/" + call.param("bizId"));
        return ugc(0, "", data);
    }

    /** bizId, rid, type: status 1 until the transmission server holds the file of this rid, then 0 with its url. */
    private Reply ugcFileInfo(Call call) {
        JsonObject record = store.find("ugcFiles", "rid", call.param("rid", ""));
        if (record == null || !Store.text(record, "bizId").equals(call.param("bizId", ""))) {
            return ugc(1, "文件不存在", null);
        }
        JsonObject upload = store.find("uploads", "bizId", Store.text(record, "rid"));
        JsonObject data = new JsonObject();
        data.add("rid", record.get("rid"));
        data.add("title", record.get("fileName"));
        data.add("desc", record.get("fileExt"));
        data.addProperty("status", upload == null ? 1 : 0);
        data.addProperty("url", upload == null ? "" : Store.text(upload, "url"));
        return ugc(0, "", data);
    }
}
