// Stand-in server: the endpoints of the start and the home screen. Start page image, app version,
// push-token binding, interest cards, banners, home cards, the user's own cards, app config, the
// Weibo share picture, and the ad servers (splash, partner and position ads, device reports,
// view/click pings).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class StartAndHomeRoutes extends StandInServer.Routes {
    private static final String PINGS = "http://report.example/";

    @Override
    void add(StandInServer server) {
        server.web("url_recent_plays", this::startPage);
        server.signed("url_app_version", this::appVersion);
        server.absolute("url_user_devices", this::bindDevice);
        server.at("http://radio.example/fm/read/fmd/public/{gender}/{identity}/getInterestCard_630.html", this::interestCards);
        server.web("url_banner_list", this::banners);
        server.signed("url_category_recommand", this::homeCards);
        server.signed("url_get_personal_setting", this::personalCards);
        server.web("url_by_param", this::config);
        server.web("url_weibo_share", call -> Reply.ok(new JsonPrimitive(records.image("weibo-share"))));
        server.absolute("url_ad", call -> positionAds(call.param("adids", "").split(",")));
        server.absolute("url_ad_common", call -> positionAds(call.param("adid", "").split(",")));
        server.at("http://exp.example/coverFMAdversApi", this::splashAds);
        server.at("http://delivery.example/getmcode", this::partnerAds);
        server.at("http://report.example/LogReceiver/savelog", this::deviceReport);
        server.at(PINGS + "{event}", this::adEvent);
    }

    private static boolean showing(JsonObject record) {
        return record.get("begin").getAsLong() <= now() && now() < record.get("end").getAsLong();
    }

    /** The start page whose time has come: {android750_1040, img1134_750}; {} when none. */
    private Reply startPage(Call call) {
        JsonObject page = new JsonObject();
        for (JsonObject start : Store.filter(store.object("app").getAsJsonArray("startPages"), StartAndHomeRoutes::showing)) {
            page.addProperty("android750_1040", records.image(Store.text(start, "name") + "-750x1040"));
            page.addProperty("img1134_750", records.image(Store.text(start, "name") + "-1134x750"));
        }
        return Reply.ok(page);
    }

    /** Version: isCurrent "2" when the caller's version is older than the newest, else "1". */
    private Reply appVersion(Call call) {
        JsonObject latest = null;
        for (JsonElement version : store.object("app").getAsJsonArray("versions")) {
            if (Store.text(version.getAsJsonObject(), "platform").equals(call.param("platform", "android"))) {
                latest = version.getAsJsonObject();
            }
        }
        if (latest == null) {
            return Reply.fail(Reply.NOT_FOUND, "no version for this platform");
        }
        JsonObject version = latest.deepCopy();
        boolean older = compareVersions(call.param("version", "0"), Store.text(latest, "version")) < 0;
        version.addProperty("isCurrent", older ? "2" : "1");
        return Reply.ok(version);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(number(x, i), number(y, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the push token of a user's device. */
    private Reply bindDevice(Call call) {
        if (call.param("userid", "").isEmpty() || call.param("deviceToken", "").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "userid and deviceToken are required");
        }
        JsonObject device = new JsonObject();
        device.addProperty("userid", call.param("userid"));
        device.addProperty("deviceToken", call.param("deviceToken"));
        device.addProperty("platform", call.param("platform", ""));
        store.keep("devices", "deviceToken", device);
        return Reply.ok(device);
    }

    private List<JsonObject> cardsFor(String gender, String identity) {
        return Store.sort(Store.filter(store.list("cards"), card -> {
            JsonObject audience = card.getAsJsonObject("audience");
            return audience.getAsJsonArray("gender").toString().contains('"' + gender + '"')
                    && audience.getAsJsonArray("identity").toString().contains('"' + identity + '"');
        }), "sort", false);
    }

    private JsonArray shaped(List<JsonObject> cards) {
        JsonArray out = new JsonArray();
        cards.forEach(card -> out.add(records.card(card)));
        return out;
    }

    /** The cards offered to a gender (1, 2) and identity (1 student ... 4 older). */
    private Reply interestCards(Call call) {
        return Reply.ok(shaped(cardsFor(call.param("gender"), call.param("identity"))));
    }

    /** Banners being shown now, in their order, with the audio or station they open. */
    private Reply banners(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject banner : Store.sort(Store.filter(store.list("banners"), StartAndHomeRoutes::showing), "sort", false)) {
            JsonObject shown = banner.deepCopy();
            shown.remove("begin");
            shown.remove("end");
            shown.addProperty("img640_292", records.image("banner-" + Store.text(banner, "id")));
            String type = Store.text(banner, "redirectType");
            String target = Store.text(banner, "redirectId");
            if ((type.equals("1") || type.equals("7")) && store.byId("audios", target) != null) {
                shown.add("resourceInfo", records.audio(store.byId("audios", target)));
            } else if (type.equals("3") && store.byId("lives", target) != null) {
                shown.add("tvDetails", records.live(store.byId("lives", target)));
            }
            out.add(shown);
        }
        return Reply.ok(out);
    }

    /** The home feed: every card, in order. */
    private Reply homeCards(Call call) {
        return Reply.ok(shaped(Store.sort(Store.filter(store.list("cards"), card -> true), "sort", false)));
    }

    /**
     * Keeps a device's (and user's) interest setting, and answers its cards (localType 2, the
     * user's): those named in card (JSON cards or ids, or ids separated by , : ;), else those
     * offered to its gender and identity.
     */
    private Reply personalCards(Call call) {
        JsonObject setting = new JsonObject();
        for (String name : new String[] {"userId", "device", "gender", "identity", "card"}) {
            setting.addProperty(name, call.param(name, ""));
        }
        store.keep("personalSettings", "device", setting);
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : cardIds(call.param("card", ""))) {
            JsonObject card = store.byId("cards", id);
            if (card != null && !chosen.contains(card)) {
                chosen.add(card);
            }
        }
        if (chosen.isEmpty()) {
            chosen = cardsFor(call.param("gender", "1"), call.param("identity", "1"));
        }
        JsonArray out = shaped(chosen);
        for (int i = 0; i < out.size(); i++) {
            out.get(i).getAsJsonObject().addProperty("localSort", i + 1);
            out.get(i).getAsJsonObject().addProperty("localType", "2");
        }
        return Reply.ok(out);
    }

    private static List<String> cardIds(String card) {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement item : JsonParser.parseString(card).getAsJsonArray()) {
                ids.add(item.isJsonObject() ? Store.text(item.getAsJsonObject(), "id") : item.getAsString());
            }
        } catch (RuntimeException notJson) {
            for (String id : card.split("[,:;]")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The app's config, {key: value} for one key, or all of it when none is named. */
    private Reply config(Call call) {
        JsonObject config = store.object("app").getAsJsonObject("config");
        String key = call.param("key", "");
        if (key.isEmpty()) {
            return Reply.ok(config);
        }
        if (!config.has(key)) {
            return Reply.fail(Reply.NOT_FOUND, "no config " + key);
        }
        JsonObject one = new JsonObject();
        one.add(key, config.get(key));
        return Reply.ok(one);
    }

    private static JsonArray pings(String event, String adId) {
        JsonArray urls = new JsonArray();
        urls.add(PINGS + event + "?adId=" + adId);
        return urls;
    }

    /** Position ads (Advertisement), bare list, in the order asked; unknown positions left out. */
    private Reply positionAds(String[] positions) {
        JsonArray out = new JsonArray();
        for (String position : positions) {
            JsonObject found = null;
            for (JsonElement item : store.object("ads").getAsJsonArray("positions")) {
                if (Store.text(item.getAsJsonObject(), "adPositionId").equals(position.trim())) {
                    found = item.getAsJsonObject();
                }
            }
            if (found == null) {
                continue;
            }
            JsonArray materials = new JsonArray();
            for (JsonElement item : found.getAsJsonArray("materials")) {
                JsonObject material = item.getAsJsonObject();
                String adId = Store.text(material, "adId");
                JsonObject shown = new JsonObject();
                shown.add("text", material.get("text"));
                shown.add("needMoreAd", material.get("needMoreAd"));
                shown.addProperty("imageURL", records.image("ad-" + adId));
                JsonArray photos = new JsonArray();
                photos.add(records.image("ad-" + adId));
                shown.add("photos", photos);
                JsonObject action = new JsonObject();
                action.add("url", material.get("linkUrl"));
                action.add("pvurl", pings("pv", adId));
                action.add("async_download", new JsonArray());
                shown.add("adAction", action);
                materials.add(shown);
            }
            JsonObject ad = new JsonObject();
            ad.addProperty("adPositionId", position.trim());
            ad.add("adMaterials", materials);
            out.add(ad);
        }
        return Reply.json(out);
    }

    /** A splash ad (AdModel) in its time window; {"adAction":{"adId":"0"}} when none is (ask for partner ads). */
    private JsonObject splash(JsonObject ad) {
        String adId = Store.text(ad, "adId");
        JsonObject model = new JsonObject();
        model.add("title", ad.get("title"));
        model.add("desc", ad.get("desc"));
        model.add("duration", ad.get("duration"));
        model.addProperty("detailImage", records.image("ad-" + adId));
        JsonObject link = new JsonObject();
        link.addProperty("type", "web");
        link.add("url", ad.get("linkUrl"));
        link.add("async_click", pings("click", adId));
        model.add("link", link);
        JsonObject action = new JsonObject();
        action.addProperty("adId", adId);
        action.addProperty("adStartTime", Store.text(ad, "begin"));
        action.addProperty("adEndTime", Store.text(ad, "end"));
        action.add("pvurl", pings("pv", adId));
        model.add("adAction", action);
        return model;
    }

    private Reply splashAds(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : Store.filter(store.object("ads").getAsJsonArray("splash"), StartAndHomeRoutes::showing)) {
            out.add(splash(ad));
        }
        if (out.isEmpty()) {
            JsonObject none = new JsonObject();
            JsonObject action = new JsonObject();
            action.addProperty("adId", "0");
            none.add("adAction", action);
            out.add(none);
        }
        return Reply.json(out);
    }

    private Reply partnerAds(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : Store.filter(store.object("ads").getAsJsonArray("mcode"), StartAndHomeRoutes::showing)) {
            if (Store.text(ad, "adids").equals(call.param("adids", ""))) {
                out.add(splash(ad));
            }
        }
        return Reply.json(out);
    }

    /** Keeps the daily device report (clientInfo JSON). */
    private Reply deviceReport(Call call) {
        try {
            store.list("deviceReports").add(JsonParser.parseString(call.param("clientInfo", "")).getAsJsonObject());
        } catch (RuntimeException notJson) {
            return Reply.status(400, "clientInfo must be a JSON object");
        }
        return Reply.status(200, "ok");
    }

    /** Counts an ad's views (pv) and clicks. */
    private Reply adEvent(Call call) {
        String event = call.param("event");
        String adId = call.param("adId", "");
        if (!(event.equals("pv") || event.equals("click")) || adId.isEmpty()) {
            return Reply.status(404, "no such ad event");
        }
        synchronized (store) {
            JsonObject counts = store.object("adEvents");
            JsonObject ad = counts.has(adId) ? counts.getAsJsonObject(adId) : new JsonObject();
            ad.addProperty(event, (ad.has(event) ? ad.get(event).getAsInt() : 0) + 1);
            counts.add(adId, ad);
        }
        return Reply.status(200, "ok");
    }
}
