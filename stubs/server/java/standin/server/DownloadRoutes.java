// Stand-in server: downloads (J14, J15). The audio files the app downloads and plays
// (media/audio/ID.mp3 on the API host: short generated silent MP3 files, with
// HTTP Range for DownloadWorker's resume; the ids listed under "failing" in data/downloads.json
// answer with a server error), the report of a finished download (url_upload, kept), and the new
// episodes of subscriptions for auto-download (url_listen_dynamic_pids).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.List;

final class DownloadRoutes extends StandInServer.Routes {
    /** Frames of a generated file: about a second and a half of silence. */
    static final int FRAMES = 60;
    /** One MPEG-1 layer III frame, 128 kbit/s at 44.1 kHz, no padding. */
    static final int FRAME_SIZE = 417;

    @Override
    void add(StandInServer server) {
        String root = URI.create(server.urls.get("baseUrl")).resolve("/").toString();
        server.at(root + "media/audio/{file}", this::audioFile);
        server.signed("url_upload", this::downloadReport);
        server.signed("url_listen_dynamic_pids", this::newEpisodes);
    }

    /** The file's bytes: silent MP3 frames (a frame header, then zeros). */
    static byte[] fileBytes() {
        byte[] bytes = new byte[FRAMES * FRAME_SIZE];
        for (int frame = 0; frame < FRAMES; frame++) {
            bytes[frame * FRAME_SIZE] = (byte) 0xFF;
            bytes[frame * FRAME_SIZE + 1] = (byte) 0xFB;
            bytes[frame * FRAME_SIZE + 2] = (byte) 0x90;
            bytes[frame * FRAME_SIZE + 3] = (byte) 0xC4;
        }
        return bytes;
    }

    private Reply audioFile(Call call) {
        String file = call.pathVars.get("file");
        String id = file.endsWith(".mp3") ? file.substring(0, file.length() - 4) : file;
        if (store.byId("audios", id) == null) {
            return Reply.status(404, "no audio " + id);
        }
        for (JsonElement failing : store.object("downloads").getAsJsonArray("failing")) {
            if (failing.getAsString().equals(id)) {
                return Reply.status(500, "audio " + id + " is not available");
            }
        }
        byte[] bytes = fileBytes();
        String range = call.headers.get("range");
        if (range == null || !range.startsWith("bytes=")) {
            Reply reply = Reply.bytes("audio/mpeg", bytes);
            reply.headers.put("Accept-Ranges", "bytes");
            return reply;
        }
        // "bytes=FROM-" or "bytes=FROM-TO"
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(bounds[0].trim());
        int to = bounds.length > 1 && !bounds[1].trim().isEmpty()
                ? Math.min(Integer.parseInt(bounds[1].trim()), bytes.length - 1) : bytes.length - 1;
        if (from >= bytes.length || from > to) {
            Reply reply = Reply.status(416, "range not satisfiable");
            reply.headers.put("Content-Range", "bytes */" + bytes.length);
            return reply;
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(bytes, from, part, 0, part.length);
        Reply reply = new Reply(206, "audio/mpeg", part);
        reply.headers.put("Accept-Ranges", "bytes");
        reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        return reply;
    }

    /** UploadDownloadDataService: userId, deviceName, data=[{objId}]; kept under "downloadReports". */
    private Reply downloadReport(Call call) {
        JsonArray data = JsonParser.parseString(call.param("data", "[]")).getAsJsonArray();
        for (JsonElement item : data) {
            JsonObject report = new JsonObject();
            report.addProperty("userId", call.param("userId", ""));
            report.addProperty("deviceName", call.param("deviceName", ""));
            report.addProperty("objId", Store.text(item.getAsJsonObject(), "objId"));
            store.list("downloadReports").add(report);
        }
        return Reply.ok(new JsonObject());
    }

    /**
     * data=[{pid, rid}]: for each programme, the audios newer than the audio rid (the one the app
     * last saw); with no known rid only the newest. DynamicResponseModel: programId, programName,
     * img100_100, programLogo, resourceCount (the new audios), resourceId (the newest),
     * operateTime, resourceList.
     */
    private Reply newEpisodes(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement element : JsonParser.parseString(call.param("data", "[]")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject program = store.byId("programmes", Store.text(item, "pid"));
            if (program == null) {
                continue;
            }
            List<JsonObject> audios = records.audiosOf(Store.text(program, "id"));
            JsonObject seen = store.byId("audios", Store.text(item, "rid"));
            JsonArray fresh = new JsonArray();
            for (JsonObject audio : audios) {
                if (seen == null ? fresh.size() == 0
                        : audio.get("createTime").getAsLong() > seen.get("createTime").getAsLong()) {
                    fresh.add(records.audio(audio));
                }
            }
            if (fresh.size() == 0) {
                continue;
            }
            out.add(records.newEpisodes(program, audios.get(0), fresh));
        }
        return Reply.ok(out);
    }
}
