/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: the select caches,
 * user-center/index/getSelectCache and getApiSelectCache. The app posts [{"key":…,"elem":…}, …],
 * each key "{table}:{type}" (e.g. t_base_code:27); the answer lists under each elem the id and name
 * of the rows of the store table of that name whose "type" is that type (every row when the key
 * names none): {"resp_code":0,"resp_msg":"","datas":{elem:[{"id":…,"name":…}]}}. The base codes are
 * seeded as table t_base_code, rows {id, type, name}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SelectCache {

    private SelectCache() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/user-center/index/getSelectCache", call -> answer(call, store));
        routes.put("/user-center/index/getApiSelectCache", call -> answer(call, store));
    }

    private static void answer(Call call, Store store) throws Exception {
        JsonObject datas = new JsonObject();
        JsonElement body = call.json();
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                JsonArray options = new JsonArray();
                for (JsonObject row : rows(store, Store.text(e.getAsJsonObject(), "key"))) {
                    JsonObject option = new JsonObject();
                    option.add("id", row.get("id"));
                    option.add("name", row.get("name"));
                    options.add(option);
                }
                datas.add(Store.text(e.getAsJsonObject(), "elem"), options);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", "");
        answer.add("datas", datas);
        call.json(200, answer);
    }

    /** The rows a key names, in the order they were added. */
    static List<JsonObject> rows(Store store, String key) {
        int colon = key.indexOf(':');
        String type = colon < 0 ? "" : key.substring(colon + 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.all(colon < 0 ? key : key.substring(0, colon))) {
            if (type.isEmpty() || type.equals(Store.text(row, "type"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The name of the row of that key with that id, or "" when there is none. */
    static String name(Store store, String key, String id) {
        for (JsonObject row : rows(store, key)) {
            if (Store.text(row, "id").equals(id)) {
                return Store.text(row, "name");
            }
        }
        return "";
    }
}
