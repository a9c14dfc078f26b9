// Stand-in server: the catalogue the phone's screens browse. A category's sub-categories, a
// programme's detail and its audios page by page, the ranking tab (hot and praised audios, new and
// subscribed programmes, the ranking boards) and its TOP100 lists, a home card's page and the
// programmes of several cards, the image-text card, specials (list, audios, programmes), the hot
// search words and the search by keyword in programmes, audios and people.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

final class CatalogueRoutes extends StandInServer.Routes {
    static final int PAGE_SIZE = 20;
    static final int EPISODE_PAGE_SIZE = 50;
    /** The ranking lists hold the first hundred. */
    static final int TOP = 100;
    /** How many of each list the ranking tab shows. */
    static final int TAB_ROWS = 3;
    static final int TAB_PROGRAMS = 6;

    @Override
    void add(StandInServer server) {
        server.web("url_hot", this::categoryNodes);
        server.web("url_subscribe_count", this::programDetail);
        server.signed("url_before_follow_list", this::programAudioPage);
        server.signed("url_hot_play_ranking", this::rankingTab);
        server.web("url_topic_related", this::rankingList);
        server.web("url_rank_list", this::twyCardPage);
        server.signed("url_category_channel", this::cardPage);
        server.signed("url_cids_batch", this::cardPrograms);
        server.signed("url_special_list", this::specialList);
        server.signed("url_favorite_list", call -> specialItems(call, "audios", "audios", "resourceList", records::listedAudio));
        server.signed("url_special_programs", call -> specialItems(call, "programs", "programmes", "programList", this::program));
        server.signed("url_playlist", this::hotWords);
        server.signed("url_channel_config", this::search);
    }

    private static JsonArray shaped(List<JsonObject> items, Function<JsonObject, JsonObject> shape) {
        JsonArray out = new JsonArray();
        items.forEach(item -> out.add(shape.apply(item)));
        return out;
    }

    /** The records of the list name (audios, programmes) with those ids, in their order. */
    private List<JsonObject> byIds(String name, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject record = store.byId(name, id.getAsString());
            if (record != null) {
                out.add(record);
            }
        }
        return out;
    }

    /** A programme with its uploader, when a user uploaded it. */
    private JsonObject program(JsonObject record) {
        JsonObject out = records.program(record);
        String userId = Store.text(record, "userId");
        JsonObject user = store.find("users", "userId", userId);
        if (user != null) {
            out.add("ugcUser", user.get("nickName"));
            out.add("comfrom", user.get("nickName"));
            out.add("isCron", user.get("isCron"));
            out.addProperty("headImgUrl", records.image("user-" + userId));
        }
        return out;
    }

    private static JsonObject page(String countField, int count, String listField, JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty(countField, count);
        data.add(listField, list);
        return data;
    }

    // ---- categories and programmes

    /**
     * The sub-categories of cid in their order: a node each (nodeName, nodeLogo, img610_220, id,
     * categoryType, nodeSort, isChild, categoryTemplate "1" when its own children are a second
     * level again, else "2").
     */
    private Reply categoryNodes(Call call) {
        String cid = call.param("cid", "");
        if (store.byId("categories", cid) == null) {
            return Reply.fail(Reply.NOT_FOUND, "no category " + cid);
        }
        JsonArray nodes = new JsonArray();
        for (JsonObject category : Store.sort(Store.filter(store.list("categories"),
                c -> Store.text(c, "parentId").equals(cid)), "sort", false)) {
            JsonObject node = category.deepCopy();
            node.addProperty("nodeLogo", records.image("category-" + Store.text(category, "id")));
            node.addProperty("img610_220", records.image("category-" + Store.text(category, "id")));
            node.add("nodeSort", category.get("sort"));
            node.addProperty("categoryTemplate", category.has("categoryTemplate") ? Store.text(category, "categoryTemplate") : "2");
            nodes.add(node);
        }
        return Reply.ok(nodes);
    }

    /** A programme's detail (Program). */
    private Reply programDetail(Call call) {
        JsonObject program = store.byId("programmes", call.param("pid", ""));
        return program == null ? Reply.fail(Reply.NOT_FOUND, "no programme " + call.param("pid", ""))
                : Reply.ok(program(program));
    }

    /**
     * A programme's audios by episode, 50 a page (the book-style detail shows a page per range of
     * 50): type 1 first episode first (the sort button's "up"), 2 last first. {count, list, myLevel}.
     */
    private Reply programAudioPage(Call call) {
        String pid = call.param("pid", "");
        if (store.byId("programmes", pid) == null) {
            return Reply.fail(Reply.NOT_FOUND, "no programme " + pid);
        }
        List<JsonObject> audios = Store.sort(records.audiosOf(pid), "episode", call.param("type", "1").equals("2"));
        JsonObject data = page("count", audios.size(), "list",
                shaped(Store.page(audios, call.intParam("pageNum", 1), EPISODE_PAGE_SIZE), records::listedAudio));
        data.addProperty("myLevel", "0");
        return Reply.ok(data);
    }

    // ---- rankings

    /** The audios by listens (hot), by praises (those with any), the programmes by date (new) and by subscriptions. */
    private List<JsonObject> rankingOf(String listName) {
        switch (listName) {
            case "hotResourceList":
                return Store.sort(Store.filter(store.list("audios"), a -> true), "listenNum", true);
            case "praiseList":
                List<JsonObject> praised = new ArrayList<>();
                for (JsonObject praise : Store.sort(Store.filter(store.list("praises"), p -> true), "praiseNum", true)) {
                    JsonObject audio = store.byId("audios", Store.text(praise, "audioId"));
                    if (audio != null) {
                        praised.add(audio);
                    }
                }
                return praised;
            case "newList":
                return Store.sort(Store.filter(store.list("programmes"), p -> true), "createTime", true);
            case "subList":
                return Store.sort(Store.filter(store.list("programmes"), p -> true), "subscribesNum", true);
            default:
                return null;
        }
    }

    private static boolean isProgramRanking(String listName) {
        return listName.equals("newList") || listName.equals("subList");
    }

    private JsonArray rankingRows(String listName, int count) {
        List<JsonObject> ranked = rankingOf(listName);
        return shaped(Store.page(ranked, 1, count), isProgramRanking(listName) ? this::program : records::listedAudio);
    }

    /**
     * The ranking tab (HotPlayResponseData): the first rows of the hot and praised audios, of the
     * new and subscribed programmes, and the programme ranking boards (bkBdList, RankModel).
     */
    private Reply rankingTab(Call call) {
        JsonObject data = new JsonObject();
        data.add("hotResourceList", rankingRows("hotResourceList", TAB_ROWS));
        data.add("praiseList", rankingRows("praiseList", TAB_ROWS));
        data.add("newList", rankingRows("newList", TAB_PROGRAMS));
        data.add("subList", rankingRows("subList", TAB_PROGRAMS));
        JsonArray boards = new JsonArray();
        for (JsonObject ranking : Store.filter(store.list("rankings"), r -> Store.text(r, "kind").equals("program"))) {
            JsonObject board = new JsonObject();
            board.add("id", ranking.get("id"));
            board.add("topTitle", ranking.get("title"));
            board.addProperty("topDesc", ranking.has("desc") ? Store.text(ranking, "desc") : Store.text(ranking, "title"));
            board.addProperty("img100_100", records.image("ranking-" + Store.text(ranking, "id")));
            board.addProperty("androidLogo", records.image("ranking-" + Store.text(ranking, "id")));
            board.addProperty("img1035_441", records.image("ranking-" + Store.text(ranking, "id")));
            board.add("sort", ranking.get("id"));
            boards.add(board);
        }
        data.add("bkBdList", boards);
        return Reply.ok(data);
    }

    /** A TOP100 list of the ranking tab by name, paged. {count, list}. */
    private Reply rankingList(Call call) {
        String name = call.param("name", "");
        List<JsonObject> ranked = rankingOf(name);
        if (ranked == null) {
            return Reply.fail(Reply.NOT_FOUND, "no ranking " + name);
        }
        List<JsonObject> top = Store.page(ranked, 1, TOP);
        JsonArray list = isProgramRanking(name)
                ? shaped(Store.page(top, call.intParam("page", 1), PAGE_SIZE), this::program)
                : shaped(Store.page(top, call.intParam("page", 1), PAGE_SIZE), records::listedAudio);
        return Reply.ok(page("count", top.size(), "list", list));
    }

    // ---- home cards

    private JsonObject card(String id) {
        return store.byId("cards", id);
    }

    /** The image-text audios of a card (sourceType 7), paged. TwyList {id, cardTitle, cardListCount, cardList}. */
    private Reply twyCardPage(Call call) {
        JsonObject card = card(call.param("cid", ""));
        if (card == null || !Store.text(card, "sourceType").equals("7")) {
            return Reply.fail(Reply.NOT_FOUND, "no image-text card " + call.param("cid", ""));
        }
        List<JsonObject> audios = byIds("audios", card.getAsJsonArray("items"));
        JsonObject data = new JsonObject();
        data.add("id", card.get("id"));
        data.add("cardTitle", card.get("cardTitle"));
        data.addProperty("cardListCount", String.valueOf(audios.size()));
        data.add("cardList", shaped(Store.page(audios, call.intParam("page", 1), PAGE_SIZE), records::listedAudio));
        return Reply.ok(data);
    }

    /** A card's list, paged (RecommendCard {id, cardListCount, cardList}), shaped by its sourceType. */
    private Reply cardPage(Call call) {
        JsonObject card = card(call.param("cid", ""));
        if (card == null) {
            return Reply.fail(Reply.NOT_FOUND, "no card " + call.param("cid", ""));
        }
        JsonObject whole = records.card(card);
        JsonArray list = null;
        for (String field : new String[] {"listProgram", "listTv", "listSpecial", "listTwy", "listReource"}) {
            if (whole.has(field)) {
                list = whole.getAsJsonArray(field);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        list.forEach(item -> items.add(item.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.add("id", card.get("id"));
        data.addProperty("cardListCount", items.size());
        data.add("cardList", Store.array(Store.page(items, call.intParam("pagenum", 1), PAGE_SIZE)));
        return Reply.ok(data);
    }

    /** The programmes of the programme cards named in cids (a JSON array of card ids). {list}. */
    private Reply cardPrograms(Call call) {
        JsonArray ids;
        try {
            ids = JsonParser.parseString(call.param("cids", "[]")).getAsJsonArray();
        } catch (RuntimeException notJson) {
            return Reply.fail(Reply.BAD_REQUEST, "cids is no JSON array");
        }
        List<String> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject card = card(id.isJsonObject() ? Store.text(id.getAsJsonObject(), "id") : id.getAsString());
            if (card == null || !Store.text(card, "sourceType").equals("1")) {
                continue;
            }
            for (JsonObject program : byIds("programmes", card.getAsJsonArray("items"))) {
                if (!seen.contains(Store.text(program, "id"))) {
                    seen.add(Store.text(program, "id"));
                    list.add(program(program));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    // ---- specials

    /** The specials, paged. {specialCount, specialList}. */
    private Reply specialList(Call call) {
        List<JsonObject> specials = Store.filter(store.list("specials"), s -> true);
        return Reply.ok(page("specialCount", specials.size(), "specialList",
                shaped(Store.page(specials, call.intParam("pagenum", 1), PAGE_SIZE), records::special)));
    }

    /**
     * A special's audios (field audios, listed as resourceList) or programmes (field programs, as
     * programList), paged: Special with resourceNum, the count of them, and the page.
     */
    private Reply specialItems(Call call, String field, String name, String listField, Function<JsonObject, JsonObject> shape) {
        JsonObject special = store.byId("specials", call.param("sid", ""));
        if (special == null) {
            return Reply.fail(Reply.NOT_FOUND, "no special " + call.param("sid", ""));
        }
        List<JsonObject> items = byIds(name, special.getAsJsonArray(field));
        JsonObject data = records.special(special);
        data.remove("audios");
        data.remove("programs");
        data.addProperty("resourceNum", String.valueOf(items.size()));
        data.add(listField, shaped(Store.page(items, call.intParam("pagenum", 1), PAGE_SIZE), shape));
        return Reply.ok(data);
    }

    // ---- search

    /** The hot search words in their order: [{detailList: [{hotWord}]}]. */
    private Reply hotWords(Call call) {
        JsonArray words = new JsonArray();
        for (JsonObject word : Store.sort(Store.filter(store.list("hotwords"), w -> true), "sort", false)) {
            JsonObject detail = new JsonObject();
            detail.add("hotWord", word.get("hotWord"));
            words.add(detail);
        }
        JsonObject group = new JsonObject();
        group.add("detailList", words);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return Reply.ok(groups);
    }

    /**
     * A search by keyword: searchtype 1 programmes (name, presenter, tags) {programCount, program},
     * 2 audios (title, tags, description) {resourceCount, resource}, 3 people (nickname)
     * {peopleCount, people}; paged by pagenum.
     */
    private Reply search(Call call) {
        String keyword = call.param("keyword", "");
        int pageNumber = call.intParam("pagenum", 1);
        switch (call.param("searchtype", "")) {
            case "1": {
                List<JsonObject> found = Store.search(store.list("programmes"), keyword, "programName", "compere", "tags");
                return Reply.ok(page("programCount", found.size(), "program", shaped(Store.page(found, pageNumber, PAGE_SIZE), this::program)));
            }
            case "2": {
                List<JsonObject> found = Store.search(store.list("audios"), keyword, "title", "tags", "description");
                return Reply.ok(page("resourceCount", found.size(), "resource", shaped(Store.page(found, pageNumber, PAGE_SIZE), records::listedAudio)));
            }
            case "3": {
                List<JsonObject> found = Store.search(store.list("users"), keyword, "nickName");
                return Reply.ok(page("peopleCount", found.size(), "people",
                        shaped(Store.page(found, pageNumber, PAGE_SIZE), user -> records.userInfo(Store.text(user, "userId")))));
            }
            default:
                return Reply.fail(Reply.BAD_REQUEST, "searchtype is 1, 2 or 3");
        }
    }
}
