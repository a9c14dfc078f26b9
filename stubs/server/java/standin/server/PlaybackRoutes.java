// Stand-in server: the endpoints of playback (on-demand and live) and the audio it streams. A
// programme's audios from one on, a special's audios after one, audio detail, image-text entry,
// listen records and the listeners they give, the presenter's other programmes, reports, play
// statistics; the live groups, station lists by group and province, provinces, a station's
// now/next and its guide; and the stations' streams (media/live/<id>.mp3: seconds of generated
// silent MP3; the audios' files come from DownloadRoutes).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

final class PlaybackRoutes extends StandInServer.Routes {
    /** Live list groups (LiveListActivity "id"): national, by province, network. */
    private static final String NATIONAL = "4";
    private static final String PROVINCE = "5";
    private static final String NETWORK = "6";
    private static final int PAGE = 20;

    @Override
    void add(StandInServer server) {
        server.signed("url_subscridbe_serach", this::programAudiosFrom);
        server.signed("url_like_playrecord", this::specialAudiosAfter);
        server.at(server.urls.get("baseUrlWeb") + server.urls.get("url_info"), this::audioDetail);
        server.web("url_audio_twy", this::imageText);
        server.signed("url_listen_record", this::listenRecord);
        server.web("url_subcribe_items", this::listeners);
        server.signed("url_program_recommend", this::presenterPrograms);
        server.signed("url_audio_report", this::report);
        server.signed("url_statistics", this::statistics);
        server.signed("url_subcribe_page", this::liveGroup);
        server.signed("url_subcribe_album_list", this::liveGroup);
        server.signed("url_live_list", this::liveList);
        server.web("url_province_list", call -> Reply.ok(store.list("provinces")));
        server.signed("url_tv_stat", this::liveNowAndNext);
        server.signed("url_tv_channel", this::liveGuide);
        server.at(URI.create(server.urls.get("baseUrl")).resolve("/") + "media/live/{file}", this::stream);
    }

    private JsonArray audios(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        records.forEach(record -> out.add(this.records.audio(record)));
        return out;
    }

    private static JsonObject resourceList(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("resourceList", list);
        return data;
    }

    /**
     * A programme's audios from rid on (rid included), num of them, in the order dir asks: "1" as
     * the programme lists them (newest first), any other value oldest first.
     */
    private Reply programAudiosFrom(Call call) {
        List<JsonObject> audios = records.audiosOf(call.param("pid", ""));
        if (!"1".equals(call.param("dir", "1"))) {
            audios = Store.sort(audios, "createTime", false);
        }
        int from = 0;
        for (int i = 0; i < audios.size(); i++) {
            if (Store.text(audios.get(i), "id").equals(call.param("rid", ""))) {
                from = i;
            }
        }
        int count = call.intParam("num", PAGE);
        return Reply.ok(resourceList(audios(audios.subList(from, Math.min(from + count, audios.size())))));
    }

    /** The special's audios after rid (from its first when rid is not among them), num of them. */
    private Reply specialAudiosAfter(Call call) {
        JsonObject special = store.byId("specials", call.param("sid", ""));
        if (special == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such special");
        }
        JsonArray ids = special.getAsJsonArray("audios");
        int from = 0;
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(call.param("rid", ""))) {
                from = i + 1;
            }
        }
        List<JsonObject> audios = new ArrayList<>();
        for (int i = from; i < ids.size() && audios.size() < call.intParam("num", PAGE); i++) {
            JsonObject audio = store.byId("audios", ids.get(i).getAsString());
            if (audio != null) {
                audios.add(audio);
            }
        }
        return Reply.ok(resourceList(audios(audios)));
    }

    /** One audio (DemandAudio) by rid, as the catalogue lists it (an image-text push shows its text). */
    private Reply audioDetail(Call call) {
        JsonObject audio = store.byId("audios", call.param("rid", ""));
        return audio == null ? Reply.fail(Reply.NOT_FOUND, "no such audio") : Reply.ok(records.listedAudio(audio));
    }

    /**
     * The image-text entry of an audio (Twy): isTwy "1" with its text and picture when the audio
     * has a description, with the programme and its presenter.
     */
    private Reply imageText(Call call) {
        JsonObject audio = store.byId("audios", call.param("rid", ""));
        if (audio == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such audio");
        }
        JsonObject program = store.byId("programmes", Store.text(audio, "programId"));
        JsonObject entry = new JsonObject();
        entry.addProperty("id", Store.text(audio, "id"));
        entry.addProperty("title", Store.text(audio, "title"));
        entry.addProperty("programId", Store.text(audio, "programId"));
        entry.addProperty("programName", program == null ? "" : Store.text(program, "programName"));
        boolean hasText = !Store.text(audio, "description").isEmpty();
        entry.addProperty("isTwy", hasText ? "1" : "0");
        if (hasText) {
            JsonObject text = new JsonObject();
            text.addProperty("twyTitle", Store.text(audio, "title"));
            text.addProperty("twyDesc", Store.text(audio, "description"));
            text.addProperty("twyDetail", "<p>" + Store.text(audio, "description") + "</p>");
            text.addProperty("twyImg", records.image("audio-" + Store.text(audio, "id")));
            entry.add("twyInfo", text);
        }
        String authorId = program == null ? "" : Store.text(program, "userId");
        // an image-text written for the audio (twys.json, as the image-text card lists it) and its author
        JsonObject written = store.find("twys", "audioId", Store.text(audio, "id"));
        if (written != null) {
            entry.addProperty("isTwy", "1");
            entry.add("twyInfo", records.twyInfo(written));
            authorId = Store.text(written, "userId");
        }
        JsonObject author = records.userInfo(authorId);
        entry.addProperty("isUser", author.size() == 0 ? "0" : "1");
        if (author.size() > 0) {
            entry.add("userInfo", author);
        }
        return Reply.ok(entry);
    }

    /** Keeps a user's action on an audio (type 4 share, 5 favourite, 6 comment). */
    private Reply listenRecord(Call call) {
        if (call.param("userId", "").isEmpty() || call.param("rid", "").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "userId and rid are required");
        }
        JsonObject record = new JsonObject();
        for (String field : new String[] {"userId", "rid", "pid", "type"}) {
            record.addProperty(field, call.param(field, ""));
        }
        store.list("listenRecords").add(record);
        return Reply.ok(record);
    }

    /**
     * The listeners of an audio (ListenFriends), latest first, one page: users with a record of it;
     * myLevel is the asking user's place among them (0 when not there).
     */
    private Reply listeners(Call call) {
        List<JsonObject> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        JsonArray records = store.list("listenRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            String userId = Store.text(record, "userId");
            if (Store.text(record, "rid").equals(call.param("rid", "")) && !seen.contains(userId)) {
                seen.add(userId);
                JsonObject listener = this.records.userInfo(userId);
                if (listener.size() > 0) {
                    found.add(listener);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("myLevel", seen.indexOf(call.param("userId", "")) + 1);
        data.addProperty("count", found.size());
        data.add("list", Store.array(Store.page(found, call.intParam("page", 1), PAGE)));
        return Reply.ok(data);
    }

    /** The presenter of a programme (userInfo, relationType "0") and their other programmes. */
    private Reply presenterPrograms(Call call) {
        JsonObject program = store.byId("programmes", call.param("pid", ""));
        if (program == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such programme");
        }
        String userId = Store.text(program, "userId");
        JsonArray others = new JsonArray();
        for (JsonObject other : Store.filter(store.list("programmes"), p -> !userId.isEmpty()
                && Store.text(p, "userId").equals(userId) && !Store.text(p, "id").equals(Store.text(program, "id")))) {
            others.add(records.program(other));
        }
        if (others.size() == 0) {
            for (JsonObject other : Store.filter(store.list("programmes"), p -> Store.text(p, "categoryId").equals(Store.text(program, "categoryId"))
                    && !Store.text(p, "id").equals(Store.text(program, "id")))) {
                others.add(records.program(other));
            }
        }
        JsonObject data = new JsonObject();
        JsonObject info = records.userInfo(userId);
        if (info.size() > 0) {
            info.addProperty("relationType", "0");
            data.add("userInfo", info);
        }
        data.add("list", others);
        return Reply.ok(data);
    }

    /** Keeps each reported audio ({programId, resourceId, userId, createTime, reason}). */
    private Reply report(Call call) {
        JsonArray reports = JsonParser.parseString(call.param("data", "[]")).getAsJsonArray();
        for (JsonElement report : reports) {
            store.list("reports").add(report);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", reports.size());
        return Reply.ok(data);
    }

    /**
     * Play statistics ([{objId, statType, stateCat, statNum}]): each is kept, and a play (statType
     * 1) adds statNum to the audio's listen count (stateCat 1) or the station's (stateCat 2).
     */
    private Reply statistics(Call call) {
        JsonArray stats = JsonParser.parseString(call.param("statData", "[]")).getAsJsonArray();
        for (JsonElement element : stats) {
            JsonObject stat = element.getAsJsonObject();
            store.list("plays").add(stat);
            if ("1".equals(Store.text(stat, "statType"))) {
                boolean live = "2".equals(Store.text(stat, "stateCat"));
                JsonObject record = store.byId(live ? "lives" : "audios", Store.text(stat, "objId"));
                String field = live ? "hotNum" : "listenNum";
                if (record != null) {
                    synchronized (store) {
                        record.addProperty(field, record.get(field).getAsLong() + stat.get("statNum").getAsLong());
                    }
                }
            }
        }
        return Reply.ok(new JsonObject());
    }

    private JsonObject page(List<JsonObject> stations, int page) {
        JsonArray list = new JsonArray();
        Store.page(stations, page, PAGE).forEach(station -> list.add(records.live(station)));
        JsonObject data = new JsonObject();
        data.addProperty("count", stations.size());
        data.add("list", list);
        return data;
    }

    /**
     * The live tabs (LiveListFragment, "type" 1 recommended, 2 hot): recommended are the national
     * stations, hot all stations by listeners. Tab 1's row of recommended stations above its list
     * comes from the same stations.
     */
    private Reply liveGroup(Call call) {
        List<JsonObject> stations = "1".equals(call.param("type", "1"))
                ? Store.filter(store.list("lives"), s -> NATIONAL.equals(Store.text(s, "pid")))
                : Store.sort(Store.filter(store.list("lives"), s -> true), "hotNum", true);
        return Reply.ok(page(stations, call.intParam("pagenum", 1)));
    }

    /**
     * A station group (LiveListActivity): liveid 4 national, 6 network, 5 the stations of province
     * cityid (the id of a provinces entry).
     */
    private Reply liveList(Call call) {
        String group = call.param("liveid", "");
        if (!NATIONAL.equals(group) && !PROVINCE.equals(group) && !NETWORK.equals(group)) {
            return Reply.fail(Reply.BAD_REQUEST, "liveid is 4, 5 or 6");
        }
        List<JsonObject> stations = Store.filter(store.list("lives"), s -> group.equals(Store.text(s, "pid"))
                && (!PROVINCE.equals(group) || Store.text(s, "provinceId").equals(call.param("cityid", ""))));
        return Reply.ok(page(stations, call.intParam("pagenum", 1)));
    }

    private JsonObject station(Call call) {
        return store.byId("lives", call.param("tvid", ""));
    }

    /** A station (tvinfo) and its programmes now and next (tvepg). */
    private Reply liveNowAndNext(Call call) {
        JsonObject station = station(call);
        if (station == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such station");
        }
        JsonObject info = records.live(station);
        JsonObject epg = new JsonObject();
        epg.addProperty("tvid", Store.text(station, "id"));
        for (String field : new String[] {"nowEpg", "nowStartTime", "nextEpg", "nextStartTime"}) {
            epg.add(field, info.get(field));
        }
        JsonObject data = new JsonObject();
        data.add("tvinfo", info);
        data.add("tvepg", epg);
        return Reply.ok(data);
    }

    /** A station's guide for today (tvepg: [LiveEpg]); playing "1" marks the programme on now. */
    private Reply liveGuide(Call call) {
        JsonObject station = station(call);
        if (station == null) {
            return Reply.fail(Reply.NOT_FOUND, "no such station");
        }
        String now = LocalTime.now().toString();
        JsonArray guide = new JsonArray();
        int id = 0;
        for (JsonElement element : station.getAsJsonArray("epg")) {
            JsonObject show = element.getAsJsonObject().deepCopy();
            show.addProperty("id", ++id);
            show.addProperty("tvid", station.get("id").getAsInt());
            boolean on = Store.text(show, "beginTime").compareTo(now) <= 0 && now.compareTo(Store.text(show, "endTime")) < 0;
            show.addProperty("playing", on ? "1" : "0");
            guide.add(show);
        }
        JsonObject data = new JsonObject();
        data.add("tvepg", guide);
        return Reply.ok(data);
    }

    /**
     * A station's stream: five seconds of silence as MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz,
     * mono; 1152 samples each). The name's stem is the station id.
     */
    private Reply stream(Call call) {
        String file = call.param("file");
        if (!file.endsWith(".mp3") || store.byId("lives", file.substring(0, file.length() - 4)) == null) {
            return Reply.status(404, "no such stream");
        }
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        for (int i = 0; i < 5 * 44100 / 1152; i++) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC4;
            mp3.writeBytes(frame);
        }
        return Reply.bytes("audio/mpeg", mp3.toByteArray());
    }
}
