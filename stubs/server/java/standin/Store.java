/*
 * Stand-in for the app's HTTPS server (stubs/server): its in-memory store. Tables are named like
 * the paths that reach them ("api-work/stockIn"), hold JSON records with a numeric "id", are
 * loaded from seed.json and seed/*.json at start and changed by the app's calls; nothing is written back.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long lastId;

    /** Loads seed.json, then each module's rows from the *.json files of the seed folder beside it. */
    Store(Path seed) throws IOException {
        List<Path> files = new ArrayList<>();
        files.add(seed);
        Path more = seed.resolveSibling("seed");
        if (Files.isDirectory(more)) {
            try (Stream<Path> list = Files.list(more)) {
                list.filter(f -> f.toString().endsWith(".json")).sorted().forEach(files::add);
            }
        }
        for (Path file : files) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    for (JsonElement record : table.getValue().getAsJsonArray()) {
                        table(table.getKey()).add(record.getAsJsonObject());
                        lastId = Math.max(lastId, record.getAsJsonObject().get("id").getAsLong());
                    }
                }
            }
        }
    }

    synchronized long newId() {
        return ++lastId;
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Copies of all records of a table, in the order they were added. */
    synchronized List<JsonObject> all(String table) {
        List<JsonObject> copies = new ArrayList<>();
        table(table).forEach(r -> copies.add(r.deepCopy()));
        return copies;
    }

    /** A copy of the first record whose field equals the value, or null. */
    synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject record : table(table)) {
            if (value != null && value.equals(text(record, field))) {
                return record.deepCopy();
            }
        }
        return null;
    }

    /**
     * Copies of the records that match every filter, newest (highest id) first. A filter with an
     * empty value, or naming a field the record does not hold, does not filter that record;
     * numbers compare as numbers, other text matches when the field contains it.
     */
    synchronized List<JsonObject> query(String table, Map<String, String> filters) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : table(table)) {
            boolean match = true;
            for (Map.Entry<String, String> f : filters.entrySet()) {
                match &= f.getValue() == null || f.getValue().isEmpty() || matches(record.get(f.getKey()), f.getValue());
            }
            if (match) {
                found.add(record.deepCopy());
            }
        }
        found.sort(Comparator.comparingLong((JsonObject r) -> r.get("id").getAsLong()).reversed());
        return found;
    }

    private static boolean matches(JsonElement field, String wanted) {
        if (field == null || !field.isJsonPrimitive()) {
            return true;
        }
        String value = field.getAsString();
        if (number(value) && number(wanted)) {
            return new BigDecimal(value).compareTo(new BigDecimal(wanted)) == 0;
        }
        return number(value) || number(wanted) ? value.equals(wanted) : value.contains(wanted);
    }

    private static boolean number(String s) {
        return s.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Adds a record under a new id, stamped with its creator and time, and with the creator's
     * organisation, canteen and area where it names none.
     */
    synchronized JsonObject insert(String table, JsonObject record, JsonObject user) {
        record.addProperty("id", newId());
        String now = LocalDateTime.now().format(TIME);
        record.add("crtUser", user.get("id"));
        record.addProperty("crtTime", now);
        record.add("updUser", user.get("id"));
        record.addProperty("updTime", now);
        if (!record.has("delFlag")) {
            record.addProperty("delFlag", 0);
        }
        for (String field : new String[]{"organId", "ocId", "area", "cityCode"}) {
            if (text(record, field).isEmpty() && user.has(field)) {
                record.add(field, user.get(field));
            }
        }
        table(table).add(record);
        return record.deepCopy();
    }

    /** Sets the given fields on the record with the same id; null when there is none. */
    synchronized JsonObject update(String table, JsonObject changes, JsonObject user) {
        for (JsonObject record : table(table)) {
            if (text(record, "id").equals(text(changes, "id"))) {
                for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                    if (!e.getKey().equals("id")) {
                        record.add(e.getKey(), e.getValue());
                    }
                }
                record.add("updUser", user.get("id"));
                record.addProperty("updTime", LocalDateTime.now().format(TIME));
                return record.deepCopy();
            }
        }
        return null;
    }

    synchronized boolean delete(String table, String id) {
        return table(table).removeIf(record -> text(record, "id").equals(id));
    }

    /** A field as text: "" when absent or null, the JSON text when not a primitive. */
    static String text(JsonObject record, String field) {
        JsonElement e = record.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        records.forEach(a::add);
        return a;
    }
}
