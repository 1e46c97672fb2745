/*
 * Stand-in for the app's HTTPS server (stubs/server): the select lists of user-center/index
 * (getSelectCache, getApiSelectCache). The app posts [{"key": "t_base_code:6", "elem": "meals"}, …]
 * and reads {"resp_code":0,"datas":{"meals":[{"id":…,"name":…}], …}}. The lists come from the store
 * table user-center/selectCache, whose rows are {"id", "key", "name"}: each key's rows in id order.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SelectCache {

    static final String TABLE = "user-center/selectCache";

    private SelectCache() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        StandIn.Handler lists = call -> {
            JsonElement body = call.json();
            if (body == null || !body.isJsonArray()) {
                call.result(1, "请求内容不是JSON数组");
                return;
            }
            JsonObject datas = new JsonObject();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject wanted = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonObject row : rows(store, Store.text(wanted, "key"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", row.get("id"));
                    item.add("name", row.get("name"));
                    items.add(item);
                }
                datas.add(Store.text(wanted, "elem"), items);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("resp_code", 0);
            answer.addProperty("resp_msg", "");
            answer.add("datas", datas);
            call.json(200, answer);
        };
        routes.put("/user-center/index/getApiSelectCache", lists);
        routes.put("/user-center/index/getSelectCache", lists);
    }

    /** The rows of one key (e.g. "t_base_code:6"), in id order. */
    static List<JsonObject> rows(Store store, String key) {
        List<JsonObject> rows = store.all(TABLE);
        rows.removeIf(row -> !Store.text(row, "key").equals(key));
        rows.sort(Comparator.comparingLong(row -> row.get("id").getAsLong()));
        return rows;
    }

    /** The name of the row of that key with that id, or "". */
    static String name(Store store, String key, String id) {
        for (JsonObject row : rows(store, key)) {
            if (Store.text(row, "id").equals(id)) {
                return Store.text(row, "name");
            }
        }
        return "";
    }
}
