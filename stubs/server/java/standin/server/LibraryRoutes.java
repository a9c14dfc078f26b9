// Stand-in server: the user's library (J12, J13, J16). Favourites (url_submit_favorites keeps each
// change per user, url_subscridbe_search gives them back with their status and time, getMyLike_610
// a user's favourite audios), subscriptions (url_subscribe keeps each change per user, or per device
// while no one is logged in; url_subscridbe_channel gives a user's back, getMySubscription_610 a
// user's subscribed programmes, url_device_name a device's), the new episodes of subscribed
// programmes (url_listen_dynamic: whether any came out since uptime; url_listen_dynamic_old: each
// programme's audios, newest first) and the old version's ids (url_resource_stat: the audios of
// rid=[ids], each with its oldResourceId). Times the app compares (favCreateTime, subCreateTime,
// operateTime, uptime) are in seconds.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class LibraryRoutes extends StandInServer.Routes {
    @Override
    void add(StandInServer server) {
        server.signed("url_submit_favorites", this::submitFavorites);
        server.signed("url_subscridbe_search", this::favorites);
        server.at(AccountRoutes.PAGES + "{userId}/getMyLike_610.html", this::likedAudios);
        server.signed("url_subscribe", this::submitSubscriptions);
        server.signed("url_subscridbe_channel", this::subscriptions);
        server.at(AccountRoutes.PAGES + "{userId}/getMySubscription_610.html", this::subscribedPrograms);
        server.signed("url_device_name", this::deviceSubscriptions);
        server.signed("url_listen_dynamic", this::hasNewEpisodes);
        server.signed("url_listen_dynamic_old", this::latestEpisodes);
        server.signed("url_resource_stat", this::oldResources);
    }

    /** The owner of a change: the user, else (no one logged in) the device. */
    private static String owner(String userId, String device) {
        return userId.isEmpty() ? "device:" + device : userId;
    }

    // ---- favourites

    /** devicename, userid, sid, data=[{objType (1 audio, 2 station), objId, statusCol (1 favourite, 2 removed)}]. */
    private Reply submitFavorites(Call call) {
        String owner = owner(call.param("userid", ""), call.param("devicename", ""));
        for (JsonElement element : JsonParser.parseString(call.param("data", "[]")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject favorite = new JsonObject();
            favorite.addProperty("key", owner + "/" + Store.text(item, "objType") + "/" + Store.text(item, "objId"));
            favorite.addProperty("owner", owner);
            favorite.addProperty("objType", Store.text(item, "objType"));
            favorite.addProperty("objId", Store.text(item, "objId"));
            favorite.addProperty("status", Store.text(item, "statusCol"));
            favorite.addProperty("time", now());
            store.keep("favorites", "key", favorite);
        }
        return Reply.ok(new JsonObject());
    }

    /** A user's favourites and removals: the audio (objectType 1) or station (2) with favStatus and favCreateTime. */
    private Reply favorites(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject favorite : ownRecords("favorites", call.param("userid", ""))) {
            boolean audio = Store.text(favorite, "objType").equals("1");
            JsonObject record = store.byId(audio ? "audios" : "lives", Store.text(favorite, "objId"));
            if (record == null) {
                continue;
            }
            JsonObject shaped = audio ? records.audio(record) : records.live(record);
            shaped.addProperty("objectType", audio ? 1 : 2);
            shaped.addProperty("favStatus", Integer.parseInt(Store.text(favorite, "status")));
            shaped.add("favCreateTime", favorite.get("time"));
            out.add(shaped);
        }
        return Reply.ok(out);
    }

    /** Another user's page: the audios they favour. */
    private Reply likedAudios(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject favorite : ownRecords("favorites", call.param("userId", ""))) {
            JsonObject audio = store.byId("audios", Store.text(favorite, "objId"));
            if (Store.text(favorite, "objType").equals("1") && Store.text(favorite, "status").equals("1") && audio != null) {
                out.add(records.audio(audio));
            }
        }
        return Reply.ok(out);
    }

    // ---- subscriptions

    /** devicename, userid (empty when no one is logged in), sid, data=[{objType, objId, statusSub (1 subscribed, 4 cancelled)}]. */
    private Reply submitSubscriptions(Call call) {
        String owner = owner(call.param("userid", ""), call.param("devicename", ""));
        for (JsonElement element : JsonParser.parseString(call.param("data", "[]")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject subscription = new JsonObject();
            subscription.addProperty("key", owner + "/" + Store.text(item, "objId"));
            subscription.addProperty("owner", owner);
            subscription.addProperty("programId", Store.text(item, "objId"));
            subscription.addProperty("status", Store.text(item, "statusSub"));
            subscription.addProperty("time", now());
            store.keep("subscriptions", "key", subscription);
        }
        return Reply.ok(new JsonObject());
    }

    /** The programmes an owner subscribed to (with cancelled ones when all is set), as Program with subStatus and subCreateTime. */
    private JsonArray programs(String owner, boolean all) {
        JsonArray out = new JsonArray();
        for (JsonObject subscription : ownRecords("subscriptions", owner)) {
            JsonObject program = store.byId("programmes", Store.text(subscription, "programId"));
            if (program == null || !all && !Store.text(subscription, "status").equals("1")) {
                continue;
            }
            JsonObject shaped = records.program(program);
            List<JsonObject> audios = records.audiosOf(Store.text(program, "id"));
            if (!audios.isEmpty()) {
                shaped.addProperty("resourceId", Store.text(audios.get(0), "id"));
                shaped.addProperty("resourceTitle", Store.text(audios.get(0), "title"));
                shaped.addProperty("resourceCreateTime", Store.text(audios.get(0), "createTime"));
            }
            shaped.addProperty("subStatus", Integer.parseInt(Store.text(subscription, "status")));
            shaped.add("subCreateTime", subscription.get("time"));
            out.add(shaped);
        }
        return out;
    }

    /** userId: the user's subscriptions and cancellations (none for an empty user: those are the device's). */
    private Reply subscriptions(Call call) {
        String userId = call.param("userId", "");
        return Reply.ok(userId.isEmpty() ? new JsonArray() : programs(userId, true));
    }

    /** Another user's page: the programmes they subscribe to, each with its newest audio's title. */
    private Reply subscribedPrograms(Call call) {
        return Reply.ok(programs(call.param("userId", ""), false));
    }

    /** devicename: what that device subscribed to while no one was logged in, as {list}. */
    private Reply deviceSubscriptions(Call call) {
        JsonObject data = new JsonObject();
        data.add("list", programs(owner("", call.param("devicename", "")), false));
        return Reply.ok(data);
    }

    // ---- new episodes

    /** uptime (seconds), data=[{pid}]: 1 when any of the programmes has an audio newer than uptime, else 0. */
    private Reply hasNewEpisodes(Call call) {
        long since = Long.parseLong(call.param("uptime", "0"));
        int fresh = 0;
        for (JsonElement element : JsonParser.parseString(call.param("data", "[]")).getAsJsonArray()) {
            List<JsonObject> audios = records.audiosOf(Store.text(element.getAsJsonObject(), "pid"));
            if (!audios.isEmpty() && audios.get(0).get("createTime").getAsLong() > since) {
                fresh = 1;
            }
        }
        return Reply.ok(new JsonPrimitive(fresh));
    }

    /**
     * data=[{id}]: for each programme with audios, DynamicResponseModel: programId, programName,
     * img100_100, programLogo, resourceCount, resourceId and operateTime of the newest audio, and
     * resourceList, the audios newest first.
     */
    private Reply latestEpisodes(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement element : JsonParser.parseString(call.param("data", "[]")).getAsJsonArray()) {
            JsonObject program = store.byId("programmes", Store.text(element.getAsJsonObject(), "id"));
            List<JsonObject> audios = program == null ? List.of() : records.audiosOf(Store.text(program, "id"));
            if (audios.isEmpty()) {
                continue;
            }
            JsonArray list = new JsonArray();
            audios.forEach(audio -> list.add(records.audio(audio)));
            out.add(records.newEpisodes(program, audios.get(0), list));
        }
        return Reply.ok(out);
    }

    // ---- the old version's ids

    /** rid=[ids] of the old version: those audios (an audio's old id is its oldResourceId, else its id). */
    private Reply oldResources(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement id : JsonParser.parseString(call.param("rid", "[]")).getAsJsonArray()) {
            JsonObject audio = store.find("audios", "oldResourceId", id.getAsString());
            if (audio == null) {
                audio = store.byId("audios", id.getAsString());
            }
            if (audio != null) {
                JsonObject shaped = records.audio(audio);
                shaped.addProperty("oldResourceId", id.getAsInt());
                out.add(shaped);
            }
        }
        return Reply.ok(out);
    }

    private List<JsonObject> ownRecords(String name, String owner) {
        synchronized (store) {
            return Store.filter(store.list(name), record -> Store.text(record, "owner").equals(owner));
        }
    }
}
