// Stand-in server: the catalogue records (stubs/server/data) shaped as the app's Gson models read
// them (DemandAudio, Program, LiveAudio, the home Card and its CardProgram/CardTv/CardSpecial/
// CardResource lists): counts, newest episode, now/next from the station's guide, stream and image
// addresses on the server's own host. Times (createTime, an audio's updateTime and publishTime, a
// programme's updateTime) are in seconds, as the app's TimeUtils reads them.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.time.LocalTime;
import java.util.List;

public final class Records {
    private static final String[] IMAGE_FIELDS = {"img100_100", "img180_240", "img194_194", "img297_194",
            "img370_370", "img640_640", "img640_292", "img1164_564"};

    private final Store store;
    /** http://host/ of the API, where streams are served; images go under app_logo_url's folder. */
    private final String root;
    private final String images;

    public Records(StandInServer server) {
        store = server.store;
        root = URI.create(server.urls.get("baseUrl")).resolve("/").toString();
        String logo = server.urls.get("app_logo_url");
        images = logo.substring(0, logo.lastIndexOf('/') + 1);
    }

    public String image(String name) {
        return images + name + ".png";
    }

    private JsonObject withImages(JsonObject record, String name, String... logoFields) {
        JsonObject out = record.deepCopy();
        for (String field : IMAGE_FIELDS) {
            out.addProperty(field, image(name));
        }
        for (String field : logoFields) {
            out.addProperty(field, image(name));
        }
        return out;
    }

    /** An on-demand audio (DemandAudio), with its programme's name, host and logo, and its stream. */
    public JsonObject audio(JsonObject record) {
        String id = Store.text(record, "id");
        JsonObject program = store.byId("programmes", Store.text(record, "programId"));
        JsonObject out = withImages(record, "audio-" + id);
        if (program != null) {
            out.addProperty("programName", Store.text(program, "programName"));
            out.addProperty("compere", Store.text(program, "compere"));
            out.addProperty("programLogo", image("program-" + Store.text(program, "id")));
        }
        out.add("listenNumShow", record.get("listenNum"));
        out.add("updateTime", record.get("createTime"));
        out.add("publishTime", record.get("createTime"));
        JsonObject stream = new JsonObject();
        stream.addProperty("isDefault", 1);
        // "1" is AudioStream.STREAM_MP3, the code DemandAudio reads its play and download addresses by
        stream.addProperty("audioStream", "1");
        stream.addProperty("filePath", root + "media/audio/" + id + ".mp3");
        stream.addProperty("size", record.get("duration").getAsLong() * 16000);
        JsonArray streams = new JsonArray();
        streams.add(stream);
        out.add("audiolist", streams);
        return out;
    }

    /**
     * An audio as the catalogue lists it and url_info gives it: with its likes (collectNumShow) and
     * its image-text, when it has one (isTwy "1", twyTitle, twyInfo, isUser and userInfo, its author).
     */
    public JsonObject listedAudio(JsonObject record) {
        JsonObject out = audio(record);
        JsonObject praise = store.find("praises", "audioId", Store.text(record, "id"));
        out.addProperty("collectNumShow", praise == null ? "0" : Store.text(praise, "praiseNum"));
        JsonObject twy = store.find("twys", "audioId", Store.text(record, "id"));
        out.addProperty("isTwy", twy == null ? "0" : "1");
        if (twy != null) {
            JsonObject author = userInfo(Store.text(twy, "userId"));
            out.add("twyTitle", twy.get("twyTitle"));
            out.add("twyInfo", twyInfo(twy));
            out.addProperty("isUser", author.size() == 0 ? "0" : "1");
            out.add("userInfo", author);
        }
        return out;
    }

    /** An image-text (twys.json) as Twy's twyInfo: title, summary, HTML and picture. */
    public JsonObject twyInfo(JsonObject twy) {
        JsonObject info = new JsonObject();
        info.add("twyTitle", twy.get("twyTitle"));
        info.add("twyDesc", twy.get("twyDesc"));
        info.add("twyDetail", twy.get("twyDetail"));
        info.addProperty("twyImg", image("twy-" + Store.text(twy, "audioId")));
        return info;
    }

    /** A user as others see it (no sign-in data; {} when none): an author, presenter, listener, search hit. */
    public JsonObject userInfo(String userId) {
        JsonObject user = store.find("users", "userId", userId);
        JsonObject out = new JsonObject();
        if (user == null) {
            return out;
        }
        for (String field : new String[] {"userId", "guid", "nickName", "userIntro", "gender", "isCron"}) {
            out.add(field, user.get(field));
        }
        out.addProperty("isVip", "0");
        out.addProperty("headImgUrl", image("user-" + userId));
        int fans = Store.filter(store.list("users"), other -> other.getAsJsonArray("follows").contains(user.get("userId"))).size();
        out.addProperty("fansNum", fans);
        return out;
    }

    /** A programme's audios, newest first. */
    public List<JsonObject> audiosOf(String programId) {
        return Store.sort(Store.filter(store.list("audios"), a -> Store.text(a, "programId").equals(programId)), "createTime", true);
    }

    /** A programme (Program / CardProgram): audio count, update time, newest episode. */
    public JsonObject program(JsonObject record) {
        String id = Store.text(record, "id");
        JsonObject out = withImages(record, "program-" + id, "programLogo", "thumbnail");
        List<JsonObject> audios = audiosOf(id);
        out.addProperty("resourceNum", audios.size());
        out.add("listenNumShow", record.get("listenNum"));
        out.add("subscribesNumShow", record.get("subscribesNum"));
        if (!audios.isEmpty()) {
            JsonObject newest = audio(audios.get(0));
            out.add("updateTime", newest.get("createTime"));
            out.add("resourceid", newest.get("id"));
            out.add("title", newest.get("title"));
            out.add("duration", newest.get("duration"));
            out.add("audiolist", newest.get("audiolist"));
        }
        return out;
    }

    /**
     * A programme's new episodes (DynamicResponseModel): programId, programName, img100_100,
     * programLogo, resourceCount (the audios listed), resourceId and operateTime of its newest
     * audio, resourceList.
     */
    public JsonObject newEpisodes(JsonObject program, JsonObject newest, JsonArray list) {
        JsonObject shaped = program(program);
        JsonObject model = new JsonObject();
        model.add("programId", program.get("id"));
        model.add("programName", program.get("programName"));
        model.add("img100_100", shaped.get("img100_100"));
        model.add("programLogo", shaped.get("programLogo"));
        model.addProperty("resourceCount", list.size());
        model.add("resourceId", newest.get("id"));
        model.add("operateTime", newest.get("createTime"));
        model.add("resourceList", list);
        return model;
    }

    /** A live station (LiveAudio / CardTv): stream (androidstream, androidStream), and the now/next programmes of its guide. */
    public JsonObject live(JsonObject record) {
        String id = Store.text(record, "id");
        JsonObject out = withImages(record, "live-" + id, "tvlogo", "tvLogo");
        out.remove("epg");
        out.addProperty("androidstream", root + "media/live/" + id + ".mp3");
        out.addProperty("androidStream", root + "media/live/" + id + ".mp3");
        out.addProperty("androidtvurl", root + "media/live/" + id + ".mp3");
        out.add("listenNumShow", record.get("hotNum"));
        out.add("tvName", record.get("tvname"));
        JsonArray guide = record.getAsJsonArray("epg");
        String now = LocalTime.now().toString();
        for (int i = 0; i < guide.size(); i++) {
            JsonObject show = guide.get(i).getAsJsonObject();
            if (Store.text(show, "beginTime").compareTo(now) <= 0 && now.compareTo(Store.text(show, "endTime")) < 0) {
                JsonObject next = guide.get((i + 1) % guide.size()).getAsJsonObject();
                out.add("nowEpg", show.get("pname"));
                out.add("nowStartTime", show.get("beginTime"));
                out.add("nextEpg", next.get("pname"));
                out.add("nextStartTime", next.get("beginTime"));
            }
        }
        return out;
    }

    /** A special (CardSpecial): its counts and pictures. */
    public JsonObject special(JsonObject record) {
        JsonObject out = withImages(record, "special-" + Store.text(record, "id"), "androidLogo", "recommendLogo");
        out.addProperty("resourceNum", record.getAsJsonArray("audios").size());
        return out;
    }

    /**
     * A home card (Card) with the list its sourceType shows: 1 programmes, 2 stations, 3 specials,
     * 5 audios, 7 image-text audios. localType 1 marks a card the home screen always shows (fixed),
     * 3 one the user may add.
     */
    public JsonObject card(JsonObject record) {
        JsonObject out = record.deepCopy();
        out.remove("items");
        out.remove("audience");
        out.remove("fixed");
        out.addProperty("localType", record.has("fixed") && record.get("fixed").getAsBoolean() ? "1" : "3");
        out.add("localSort", record.get("sort"));
        JsonArray list = new JsonArray();
        String type = Store.text(record, "sourceType");
        for (JsonElement item : record.getAsJsonArray("items")) {
            String id = item.getAsString();
            JsonObject found;
            switch (type) {
                case "1":
                    found = store.byId("programmes", id);
                    if (found != null) {
                        list.add(program(found));
                    }
                    break;
                case "2":
                    found = store.byId("lives", id);
                    if (found != null) {
                        list.add(live(found));
                    }
                    break;
                case "3":
                    found = store.byId("specials", id);
                    if (found != null) {
                        list.add(special(found));
                    }
                    break;
                default:
                    found = store.byId("audios", id);
                    if (found != null) {
                        list.add(audio(found));
                    }
            }
        }
        String field = type.equals("1") ? "listProgram" : type.equals("2") ? "listTv" : type.equals("3") ? "listSpecial"
                : type.equals("7") ? "listTwy" : "listReource";
        out.add(field, list);
        return out;
    }
}
