/*
 * Stand-in for the app's HTTPS server (stubs/server): the select-cache lists the app's drop-downs
 * ask for. POST /user-center/index/getSelectCache and /getApiSelectCache take a JSON array of
 * {"key": "<table>:<value>", "elem": "<name>"} and answer
 * {"resp_code":0,"resp_msg":"","datas":{"<elem>":[{"id":…,"name":…},…]}}: for each key, the rows
 * of its store table whose field (KEYS) equals the value, e.g. "t_base_code:6" gives the base codes
 * of type 6 (the table "t_base_code" is seeded from seed/*.json). Keys of other tables give [].
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class SelectCache {

    /** Key prefix -> {store table, field the key's value selects by, field that names a row}. */
    private static final Map<String, String[]> KEYS = Map.of(
            "t_base_code", new String[]{"t_base_code", "type", "name"},
            "t_outsource_company", new String[]{"api-work/outsourceCompany", "organId", "name"});

    private SelectCache() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        StandIn.Handler handler = call -> answer(call, store);
        routes.put("/user-center/index/getSelectCache", handler);
        routes.put("/user-center/index/getApiSelectCache", handler);
    }

    private static void answer(Call call, Store store) throws Exception {
        JsonElement body = call.json();
        if (body == null || !body.isJsonArray()) {
            call.result(1, "请求内容不是JSON数组");
            return;
        }
        JsonObject datas = new JsonObject();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject query = e.getAsJsonObject();
            String key = Store.text(query, "key");
            int colon = key.indexOf(':');
            String[] source = colon < 0 ? null : KEYS.get(key.substring(0, colon));
            JsonArray items = new JsonArray();
            if (source != null) {
                String value = key.substring(colon + 1);
                for (JsonObject row : store.all(source[0])) {
                    if (Store.text(row, source[1]).equals(value)) {
                        JsonObject item = new JsonObject();
                        item.add("id", row.get("id"));
                        item.add("name", row.get(source[2]));
                        items.add(item);
                    }
                }
            }
            datas.add(Store.text(query, "elem"), items);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", "");
        answer.add("datas", datas);
        call.json(200, answer);
    }
}
