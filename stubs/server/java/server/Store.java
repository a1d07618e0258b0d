// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server replacement's storage: tables of JSON rows kept in memory, first read from the seed
 * file (stubs/server/seed.json, relative to the working directory; the system property
 * "server.seed" names another one). A table is a top-level array of the seed; a table named by
 * no seed entry starts empty, so new areas just use a new name. Top-level objects (e.g. "app")
 * are settings.
 *
 * Methods are synchronized; SoapServer also runs each call holding the store's lock, so a
 * handler can read and change several tables in one go.
 */
public class Store {
    public static final String SEED = "stubs/server/seed.json";
    /** The Gson used for answers: keeps '=', '<' etc. as they are. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private long nextId = 100000;

    public Store(JsonObject data) {
        this.data = data;
    }

    /** Reads the seed file named by "server.seed", or stubs/server/seed.json. */
    public static Store loadSeed() throws IOException {
        return load(new File(System.getProperty("server.seed", SEED)));
    }

    /**
     * Reads seed, then each other seed-*.json beside it (one per area, in name order): their
     * tables are appended to the tables of the same name, their settings added.
     */
    public static Store load(File seed) throws IOException {
        JsonObject data = read(seed);
        File[] more = seed.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        if (more != null) {
            java.util.Arrays.sort(more);
            for (File f : more) {
                for (Map.Entry<String, JsonElement> e : read(f).entrySet()) {
                    JsonElement have = data.get(e.getKey());
                    if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                        have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return new Store(data);
    }

    private static JsonObject read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The settings object of that name, e.g. "app"; empty when the seed has none. */
    public synchronized JsonObject settings(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            data.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The rows of a table, in order; the list is a copy, the rows are the stored ones. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The rows whose field equals value, in order. */
    public synchronized List<JsonObject> filter(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (str(row, field).equals(value)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : rows(table)) {
            if (str(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row, giving it a new "id" when it has none; returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (str(row, "id").isEmpty()) {
            row.addProperty("id", newId());
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many. */
    public synchronized int delete(String table, String field, String value) {
        JsonArray array = table(table);
        int removed = 0;
        for (int i = array.size() - 1; i >= 0; i--) {
            if (str(array.get(i).getAsJsonObject(), field).equals(value)) {
                array.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** A new id, unique in this store (seed ids stay below 100000). */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    private JsonArray table(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A field's text, "" when it is missing or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A copy of row with only the named fields ("" for missing ones), in that order. */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.addProperty(f, str(row, f));
        }
        return out;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
