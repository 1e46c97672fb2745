/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: the food-safety records of
 * additives, waste, pesticide residue and tableware disinfection.
 * Waste disposals (api-work/wasteHandle) and tableware disinfections (api-work/tablewareDisin) are
 * saved, changed, read and deleted by the generic part, except that their counts must be whole
 * numbers (kept as numbers); their lists, here, add the canteen's, people's and codes' names
 * (disinfection modes t_base_code:14, effects t_base_code:15) and keep the days from beginTime to
 * endTime of the disposal (handleTime) or of the entry (crtTime).
 * The additive and pesticide lists are the stock-in and stock-out lists with a flag (see flagged).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SafetyRecords {

    private static final String WASTE = "api-work/wasteHandle";
    private static final String DISIN = "api-work/tablewareDisin";
    private static final String WORKERS = "api-work/outsourceCompanyWork";
    private static final List<String> NOT_FILTERS = List.of("access_token", "page", "limit", "beginTime", "endTime");

    private SafetyRecords() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + WASTE + "/list", call -> list(call, store, WASTE, "handleTime"));
        routes.put("/" + WASTE + "/save", call -> save(call, store, WASTE, false, "wasteCnt"));
        routes.put("/" + WASTE + "/update", call -> save(call, store, WASTE, true, "wasteCnt"));
        routes.put("/" + DISIN + "/list", call -> list(call, store, DISIN, "crtTime"));
        routes.put("/" + DISIN + "/save", call -> save(call, store, DISIN, false, "tablewareCnt", "disinMinutes"));
        routes.put("/" + DISIN + "/update", call -> save(call, store, DISIN, true, "tablewareCnt", "disinMinutes"));
    }

    /**
     * Whether a stock-in or stock-out row belongs to the list of that flag: "2" the food
     * additives' (foods of type 食品添加剂), "3" the stock-ins with a pesticide-residue test
     * report; any other flag, or none, lists every row.
     */
    static boolean flagged(Store store, JsonObject row, String flag) {
        if ("2".equals(flag)) {
            JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(row, "foodId"));
            return food != null && Store.text(food, "foodType").equals("食品添加剂");
        }
        return !"3".equals(flag) || !Store.text(row, "pesticideDetectionImgs").isEmpty();
    }

    /** GET list: filtered by the fields named, by the day of the date field, and paged; with names. */
    private static void list(Call call, Store store, String table, String dateField) throws Exception {
        Map<String, String> filters = new HashMap<>(call.query);
        filters.keySet().removeAll(NOT_FILTERS);
        String begin = value(call.param("beginTime")), end = value(call.param("endTime"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : store.query(table, filters)) {
            String day = Store.text(r, dateField);
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if ((begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                JsonObject canteen = store.find("api-work/outsourceCompany", "id", Store.text(r, "ocId"));
                r.addProperty("ocName", canteen == null ? "" : Store.text(canteen, "name"));
                if (table.equals(WASTE)) {
                    r.addProperty("auditorName", worker(store, r, "auditor"));
                } else {
                    r.addProperty("responsiblePersonName", worker(store, r, "responsiblePerson"));
                    r.addProperty("disinModeText", SelectCache.name(store, "t_base_code:14", Store.text(r, "disinMode")));
                    r.addProperty("disinEffectText", SelectCache.name(store, "t_base_code:15", Store.text(r, "disinEffect")));
                }
                found.add(r);
            }
        }
        int count = found.size();
        int limit = number(call.param("limit"), count);
        int from = Math.min(count, (Math.max(1, number(call.param("page"), 1)) - 1) * limit);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", count);
        answer.add("data", Store.array(found.subList(from, Math.min(count, from + limit))));
        call.json(200, answer);
    }

    /** POST save / update: the record, its counts whole numbers, added or set on the one with its id. */
    private static void save(Call call, Store store, String table, boolean update, String... counts) throws Exception {
        JsonElement body = call.json();
        if (body == null || !body.isJsonObject()) {
            call.result(1, "请求内容不是JSON");
            return;
        }
        JsonObject row = body.getAsJsonObject();
        for (String field : counts) {
            String v = Store.text(row, field).trim();
            if (!v.matches("\\d{1,9}")) {
                call.result(1, "数据格式错误: " + field);
                return;
            }
            row.addProperty(field, Integer.parseInt(v));
        }
        JsonObject saved = update ? store.update(table, row, call.user) : store.insert(table, row, call.user);
        if (saved == null) {
            call.result(1, "记录不存在");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", update ? "修改成功" : "保存成功");
        answer.add("datas", saved);
        call.json(200, answer);
    }

    /** The name of the worker whose id the field holds, "" when none. */
    private static String worker(Store store, JsonObject row, String field) {
        JsonObject w = store.find(WORKERS, "id", Store.text(row, field));
        return w == null ? "" : Store.text(w, "name");
    }

    private static String value(String s) {
        return s == null ? "" : s.trim();
    }

    private static int number(String s, int otherwise) {
        return s != null && s.matches("\\d+") ? Integer.parseInt(s) : otherwise;
    }
}
