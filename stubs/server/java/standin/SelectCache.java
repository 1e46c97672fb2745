/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: the select caches,
 * user-center/index/getSelectCache and getApiSelectCache. The app posts [{"key":…,"elem":…}, …],
 * each key "{table}:{value}" (e.g. t_base_code:27); the answer lists under each elem the rows of
 * that table whose selecting field equals the value (every row when the key names none):
 * {"resp_code":0,"resp_msg":"","datas":{elem:[{"id":…,"name":…}]}}, a row answering under its
 * "code" where it has one, else its id. The base codes are seeded as table t_base_code, rows
 * {id, type, [code,] name}; t_outsource_company:{organId} gives that organisation's canteens.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SelectCache {

    /** Key's table -> {store table, field the key's value selects by}; other tables select by type. */
    private static final Map<String, String[]> TABLES = Map.of(
            "t_outsource_company", new String[]{"api-work/outsourceCompany", "organId"});

    private SelectCache() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/user-center/index/getSelectCache", call -> answer(call, store));
        routes.put("/user-center/index/getApiSelectCache", call -> answer(call, store));
    }

    private static void answer(Call call, Store store) throws Exception {
        JsonElement body = call.json();
        if (body == null || !body.isJsonArray()) {
            call.result(1, "请求内容不是JSON数组");
            return;
        }
        JsonObject datas = new JsonObject();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonArray options = new JsonArray();
            for (JsonObject row : rows(store, Store.text(e.getAsJsonObject(), "key"))) {
                JsonObject option = new JsonObject();
                option.add("id", row.has("code") ? row.get("code") : row.get("id"));
                option.add("name", row.get("name"));
                options.add(option);
            }
            datas.add(Store.text(e.getAsJsonObject(), "elem"), options);
        }
        Records.answer(call, "", datas);
    }

    /** The rows a key names, in the order they were added. */
    static List<JsonObject> rows(Store store, String key) {
        int colon = key.indexOf(':');
        String table = colon < 0 ? key : key.substring(0, colon);
        String value = colon < 0 ? "" : key.substring(colon + 1);
        String[] source = TABLES.getOrDefault(table, new String[]{table, "type"});
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.all(source[0])) {
            if (value.isEmpty() || value.equals(Store.text(row, source[1]))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The name of the row of that key answered under that id, or "" when there is none. */
    static String name(Store store, String key, String id) {
        for (JsonObject row : rows(store, key)) {
            if (Store.text(row, row.has("code") ? "code" : "id").equals(id)) {
                return Store.text(row, "name");
            }
        }
        return "";
    }
}
