// Stand-in server: the upload server of the transmission SDK (transmission.example). query tells
// which blocks of a file it holds, upload takes one block (checked against its MD5), and once all
// blocks are in it assembles the file, checks it against the file id (MD5 + "_" + block count),
// keeps its record under "uploads" and serves it at /files/{fileId}.
// Answers are bare JSON: {"success":true,"status":S} or {"success":false,"msg":..}; S has one
// character per block from index 1 ('1' held, '0' missing) after a leading '1' once assembled.
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

final class UploadRoutes extends StandInServer.Routes {
    static final String HOST = "http://transmission.example";

    private final Map<String, byte[][]> blocks = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    void add(StandInServer server) {
        server.at(HOST + "/query", this::query);
        server.at(HOST + "/upload", this::upload);
        server.at(HOST + "/files/{fileId}", this::file);
    }

    private static Reply refuse(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", message);
        return Reply.json(answer);
    }

    private synchronized Reply status(String fileId) {
        StringBuilder status = new StringBuilder(files.containsKey(fileId) ? "1" : "0");
        for (byte[] block : blocks.get(fileId)) {
            status.append(block == null ? '0' : '1');
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("status", status.toString());
        return Reply.json(answer);
    }

    private synchronized byte[][] blocksOf(String fileId, int blockCount) {
        byte[][] held = blocks.get(fileId);
        if (held == null || held.length != blockCount) {
            held = new byte[blockCount][];
            blocks.put(fileId, held);
        }
        return held;
    }

    /** fileId, appId, blockCount, bizId, successCb. */
    private Reply query(Call call) {
        String fileId = call.param("fileId", "");
        int blockCount = call.intParam("blockCount", 0);
        if (fileId.isEmpty() || blockCount <= 0) {
            return refuse("fileId and blockCount are required");
        }
        blocksOf(fileId, blockCount);
        return status(fileId);
    }

    /** Multipart: fileId, appId, blockIndex (from 1), blockCount, blockId (the block's MD5), bizId, storePath, successCb, blockContent. */
    private Reply upload(Call call) throws Exception {
        Map<String, Multipart.Part> parts = Multipart.parts(call);
        Multipart.Part content = parts.get("blockContent");
        if (content == null || !parts.containsKey("fileId") || !parts.containsKey("blockIndex") || !parts.containsKey("blockCount")) {
            return refuse("fileId, blockIndex, blockCount and blockContent are required");
        }
        String fileId = parts.get("fileId").text();
        int blockCount = Integer.parseInt(parts.get("blockCount").text());
        int index = Integer.parseInt(parts.get("blockIndex").text());
        if (index < 1 || index > blockCount) {
            return refuse("no block " + index + " in " + blockCount);
        }
        if (!parts.containsKey("blockId") || !md5(content.content).equals(parts.get("blockId").text())) {
            return refuse("block " + index + " does not match its MD5");
        }
        synchronized (this) {
            byte[][] held = blocksOf(fileId, blockCount);
            held[index - 1] = content.content;
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] block : held) {
                if (block == null) {
                    return status(fileId);
                }
                whole.write(block);
            }
            byte[] file = whole.toByteArray();
            if (!fileId.equals(md5(file) + "_" + blockCount)) {
                blocks.remove(fileId);
                return refuse("the assembled file does not match " + fileId);
            }
            files.put(fileId, file);
            JsonObject record = new JsonObject();
            record.addProperty("fileId", fileId);
            for (String field : new String[] {"appId", "bizId", "storePath", "successCb"}) {
                record.addProperty(field, parts.containsKey(field) ? parts.get(field).text() : "");
            }
            record.addProperty("size", file.length);
            record.addProperty("url", HOST + "/files/" + fileId);
            store.keep("uploads", "fileId", record);
            return status(fileId);
        }
    }

    private synchronized Reply file(Call call) {
        byte[] file = files.get(call.param("fileId"));
        return file == null ? Reply.status(404, "no such file") : Reply.bytes("application/octet-stream", file);
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
