/*
 * Stand-in for the app's HTTPS server (stubs/server), not part of the app: the select lists of
 * user-center/index/getApiSelectCache and getSelectCache. The app posts [{"key":…,"elem":…}, …]
 * and reads {"resp_code":0,"datas":{elem: [{"id","name"}, …]}}. A key "table:type" names the store
 * table (e.g. t_base_code, rows {id, type, code, name}) and, when type is not empty, the rows of that
 * type; each row is answered under its code (its id when it has none) and name.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class SelectCache {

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
                String key = Store.text(e.getAsJsonObject(), "key");
                int colon = key.indexOf(':');
                String table = colon < 0 ? key : key.substring(0, colon);
                String type = colon < 0 ? "" : key.substring(colon + 1);
                JsonArray items = new JsonArray();
                for (JsonObject row : store.all(table)) {
                    if (type.isEmpty() || Store.text(row, "type").equals(type)) {
                        JsonObject item = new JsonObject();
                        item.add("id", row.has("code") ? row.get("code") : row.get("id"));
                        item.add("name", row.get("name"));
                        items.add(item);
                    }
                }
                datas.add(Store.text(e.getAsJsonObject(), "elem"), items);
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
}
