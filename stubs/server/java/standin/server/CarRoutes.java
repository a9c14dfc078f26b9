// Stand-in server: the catalogue endpoints the car screens read (the phone's category, programme
// list, ranking and programme detail screens read the same ones). The category tree, a category's
// programmes (with its sub-categories'), a programme ranking, and a programme's audios, paged.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CarRoutes extends StandInServer.Routes {
    static final int PAGE_SIZE = 20;

    @Override
    void add(StandInServer server) {
        server.web("url_like_stat", this::categoryTree);
        server.signed("url_channel_list", this::categoryPrograms);
        server.signed("url_hot_tags", this::rankingPrograms);
        server.signed("url_program_list", this::programAudios);
    }

    private JsonObject node(JsonObject category) {
        JsonObject node = category.deepCopy();
        node.addProperty("nodeLogo", records.image("category-" + Store.text(category, "id")));
        return node;
    }

    /**
     * {list: [{channelContent: channels}, {channelContent: []}, {channelContent: categories}]}:
     * categories of type 2 are channels, the top-level categories of type 1 the category grid.
     */
    private Reply categoryTree(Call call) {
        JsonArray channels = new JsonArray();
        JsonArray categories = new JsonArray();
        for (JsonObject category : Store.sort(Store.filter(store.list("categories"),
                c -> Store.text(c, "parentId").equals("0")), "sort", false)) {
            (Store.text(category, "categoryType").equals("2") ? channels : categories).add(node(category));
        }
        JsonArray list = new JsonArray();
        for (JsonArray content : new JsonArray[] {channels, new JsonArray(), categories}) {
            JsonObject part = new JsonObject();
            part.add("channelContent", content);
            list.add(part);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** The category and the ones below it. */
    private List<String> categoryAndChildren(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (JsonObject child : Store.filter(store.list("categories"), c -> Store.text(c, "parentId").equals(id))) {
            ids.addAll(categoryAndChildren(Store.text(child, "id")));
        }
        return ids;
    }

    private JsonArray programPage(List<JsonObject> programs, int page) {
        JsonArray out = new JsonArray();
        Store.page(programs, page, PAGE_SIZE).forEach(program -> out.add(records.program(program)));
        return out;
    }

    /** A category's programmes: listtype 1 in catalogue order {reListCount, reList}, 2 most listened, 3 newest. */
    private Reply categoryPrograms(Call call) {
        String cid = call.param("cid", "");
        if (store.byId("categories", cid) == null) {
            return Reply.fail(Reply.NOT_FOUND, "no category " + cid);
        }
        List<String> ids = categoryAndChildren(cid);
        List<JsonObject> programs = Store.filter(store.list("programmes"), p -> ids.contains(Store.text(p, "categoryId")));
        String listType = call.param("listtype", "1");
        if (listType.equals("2")) {
            programs = Store.sort(programs, "listenNum", true);
        } else if (listType.equals("3")) {
            programs = Store.sort(programs, "createTime", true);
        }
        // the phone's programme list reads listtype 2 under newList and 3 under hotList
        String key = listType.equals("2") ? "newList" : listType.equals("3") ? "hotList" : "reList";
        JsonObject data = new JsonObject();
        data.addProperty(key + "Count", programs.size());
        data.add(key, programPage(programs, call.intParam("pagenum", 1)));
        return Reply.ok(data);
    }

    /** A programme ranking (lbid: a ranking of kind program), in its order. {programListCount, programList}. */
    private Reply rankingPrograms(Call call) {
        JsonObject ranking = store.byId("rankings", call.param("lbid", ""));
        if (ranking == null || !Store.text(ranking, "kind").equals("program")) {
            return Reply.fail(Reply.NOT_FOUND, "no programme ranking " + call.param("lbid", ""));
        }
        List<JsonObject> programs = Store.sort(Store.filter(store.list("programmes"), p -> true),
                Store.text(ranking, "sortBy"), true);
        JsonObject data = new JsonObject();
        data.addProperty("programListCount", programs.size());
        data.add("programList", programPage(programs, call.intParam("pagenum", 1)));
        return Reply.ok(data);
    }

    /** A programme's audios by episode, listorder asc or desc. {count, list}. */
    private Reply programAudios(Call call) {
        String pid = call.param("pid", "");
        if (store.byId("programmes", pid) == null) {
            return Reply.fail(Reply.NOT_FOUND, "no programme " + pid);
        }
        List<JsonObject> audios = Store.sort(records.audiosOf(pid), "episode", !call.param("listorder", "desc").equals("asc"));
        JsonArray list = new JsonArray();
        Store.page(audios, call.intParam("pagenum", 1), PAGE_SIZE).forEach(audio -> list.add(records.audio(audio)));
        JsonObject data = new JsonObject();
        data.addProperty("count", audios.size());
        data.add("list", list);
        return Reply.ok(data);
    }
}
