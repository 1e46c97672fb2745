/*
 * Stand-in for the app's HTTPS server (stubs/server): the select lists of user-center. A POST of
 * [{"key":"t_base_code:41","elem":"value"}, …] answers {"resp_code":0,"datas":{"value":[{id,name}],
 * …}}, each list made of the rows of the store table user-center/selectCache with that key (seed:
 * {"id":…,"key":"t_base_code:41","value":"1","name":"已入库"}), in the order they were added.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
                JsonObject ask = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonObject row : store.all(TABLE)) {
                    if (Store.text(row, "key").equals(Store.text(ask, "key"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", row.get("value"));
                        item.add("name", row.get("name"));
                        items.add(item);
                    }
                }
                datas.add(Store.text(ask, "elem"), items);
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

    /** The name of a code's value under a key (e.g. "t_base_code:41", "4"), or "" when none. */
    static String name(Store store, String key, String value) {
        for (JsonObject row : store.all(TABLE)) {
            if (Store.text(row, "key").equals(key) && Store.text(row, "value").equals(value)) {
                return Store.text(row, "name");
            }
        }
        return "";
    }
}
