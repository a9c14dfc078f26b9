// Stand-in server: the data. Every stubs/server/data/NAME.json is loaded under NAME; what the app
// posts is kept here too (in memory, for the life of the server), so that later reads show it.
// Also the list work the endpoints share: find by id, filter, sort, page, find by keyword.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, JsonElement> data = new HashMap<>();

    Store(File directory) throws IOException {
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data in " + directory);
        }
        for (File file : files) {
            data.put(file.getName().replace(".json", ""),
                    JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
    }

    /** The array NAME (a file, or what the app posted under that name; empty at first). */
    public synchronized JsonArray list(String name) {
        return (JsonArray) data.computeIfAbsent(name, key -> new JsonArray());
    }

    /** The object NAME (a file, or posted state; empty at first). */
    public synchronized JsonObject object(String name) {
        return (JsonObject) data.computeIfAbsent(name, key -> new JsonObject());
    }

    /** The record of NAME whose field equals value (compared as text); null when none. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement item : list(name)) {
            JsonObject record = item.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    public JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    /** Keeps a posted record: replaces the one with the same key field, else appends. */
    public synchronized void keep(String name, String keyField, JsonObject record) {
        JsonArray items = list(name);
        for (int i = 0; i < items.size(); i++) {
            JsonElement key = items.get(i).getAsJsonObject().get(keyField);
            if (key != null && key.equals(record.get(keyField))) {
                items.set(i, record);
                return;
            }
        }
        items.add(record);
    }

    // ---- list work

    public static List<JsonObject> filter(JsonArray items, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement item : items) {
            if (test.test(item.getAsJsonObject())) {
                out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    /** Records whose named fields contain the keyword, ignoring case. */
    public static List<JsonObject> search(JsonArray items, String keyword, String... fields) {
        String wanted = keyword.trim().toLowerCase(Locale.ROOT);
        return filter(items, record -> {
            for (String field : fields) {
                if (!wanted.isEmpty() && text(record, field).toLowerCase(Locale.ROOT).contains(wanted)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Sorted by a field, numbers as numbers, ties in their former order. */
    public static List<JsonObject> sort(List<JsonObject> items, String field, boolean descending) {
        Comparator<JsonObject> order = (a, b) -> {
            JsonElement x = a.get(field);
            JsonElement y = b.get(field);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            try {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            } catch (NumberFormatException | UnsupportedOperationException notNumbers) {
                return x.getAsString().compareTo(y.getAsString());
            }
        };
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(descending ? order.reversed() : order);
        return sorted;
    }

    /** Page number (from 1; below 1 counts as 1) of the given size. */
    public static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
