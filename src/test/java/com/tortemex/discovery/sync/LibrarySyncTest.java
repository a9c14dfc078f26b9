package com.tortemex.discovery.sync;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The merge of the server's favourites and subscriptions with this phone's: per item, the side
 * changed last wins; what only the server holds is taken only when it is favoured/subscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class LibrarySyncTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static DemandAudio audio(int id) {
        DemandAudio audio = new DemandAudio();
        audio.setId(id);
        audio.setTitle("audio " + id);
        audio.setProgramId(1);
        return audio;
    }

    private static JsonObject serverFavourite(int id, int status, long time) {
        JsonObject favourite = new JsonObject();
        favourite.addProperty("objectType", 1);
        favourite.addProperty("id", id);
        favourite.addProperty("title", "audio " + id);
        favourite.addProperty("favStatus", status);
        favourite.addProperty("favCreateTime", time);
        return favourite;
    }

    private static Program program(int id, int status, long time) {
        Program program = new Program();
        program.setId(id);
        program.setProgramName("programme " + id);
        program.setSubStatus(status);
        program.setSubCreateTime(time);
        return program;
    }

    /** The ids among the given that the list holds. */
    private static Set<Integer> ids(List<?> items, int... among) {
        Set<Integer> ids = new TreeSet<Integer>();
        for (Object item : items == null ? List.of() : items) {
            int id = item instanceof Program ? ((Program) item).getId() : ((DemandAudio) item).getId();
            for (int wanted : among) {
                if (id == wanted) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    @Test
    public void favouritesChangedLastWin() {
        FavoriteManager.favoriteDemandAudio(audio(901));
        FavoriteManager.favoriteDemandAudio(audio(902));
        FavoriteManager.removeDemandFavorite(902);
        JsonArray server = new JsonArray();
        server.add(serverFavourite(901, 2, now() + 60)); // removed elsewhere after it was favoured here
        server.add(serverFavourite(902, 1, now() - 60)); // favoured elsewhere before it was removed here
        server.add(serverFavourite(903, 1, now()));      // favoured only elsewhere
        server.add(serverFavourite(904, 2, now()));      // removed only elsewhere

        FavoriteManager.applyRemoteFavorites("", server);

        assertEquals(Set.of(903), ids(FavoriteManager.loadDemandFavorites(""), 901, 902, 903, 904));
    }

    @Test
    public void subscriptionsChangedLastWin() {
        SubscribeManager.subscribe(program(911, 1, 0));
        SubscribeManager.subscribe(program(912, 1, 0));
        ArrayList<Program> server = new ArrayList<Program>();
        server.add(program(911, 4, now() + 60)); // cancelled elsewhere after it was subscribed here
        server.add(program(912, 4, now() - 60)); // cancelled elsewhere before it was subscribed here
        server.add(program(913, 1, now()));      // subscribed only elsewhere
        server.add(program(914, 4, now()));      // cancelled only elsewhere

        SubscribeManager.mergeSubscribeLists(server, SubscribeManager.getAllSubscribedPrograms(""), "");

        assertEquals(Set.of(912, 913), ids(SubscribeManager.getSubscribedPrograms(""), 911, 912, 913, 914));
    }
}
