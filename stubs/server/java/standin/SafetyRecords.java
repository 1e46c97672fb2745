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

import com.google.gson.JsonObject;

import java.util.Map;

final class SafetyRecords {

    private static final String WASTE = "api-work/wasteHandle";
    private static final String DISIN = "api-work/tablewareDisin";
    private static final String WORKERS = "api-work/outsourceCompanyWork";

    private SafetyRecords() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + WASTE + "/list", call -> Records.listed(call, store, WASTE, "handleTime", r -> {
            r.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", r, "ocId", "name"));
            r.addProperty("auditorName", Records.name(store, WORKERS, r, "auditor", "name"));
        }));
        routes.put("/" + WASTE + "/save", call -> save(call, store, WASTE, false, "wasteCnt"));
        routes.put("/" + WASTE + "/update", call -> save(call, store, WASTE, true, "wasteCnt"));
        routes.put("/" + DISIN + "/list", call -> Records.listed(call, store, DISIN, "crtTime", r -> {
            r.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", r, "ocId", "name"));
            r.addProperty("responsiblePersonName", Records.name(store, WORKERS, r, "responsiblePerson", "name"));
            r.addProperty("disinModeText", SelectCache.name(store, "t_base_code:14", Store.text(r, "disinMode")));
            r.addProperty("disinEffectText", SelectCache.name(store, "t_base_code:15", Store.text(r, "disinEffect")));
        }));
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

    /** POST save / update: the record, its counts whole numbers, added or set on the one with its id. */
    private static void save(Call call, Store store, String table, boolean update, String... counts) throws Exception {
        JsonObject row = call.object();
        if (row == null) {
            return;
        }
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
        Records.answer(call, update ? "修改成功" : "保存成功", saved);
    }
}
