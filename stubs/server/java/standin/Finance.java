/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: the finance endpoints that the
 * generic Records part does not answer, for income (api-work/income), expenditure
 * (api-work/expenditure) and agency special funds (api-work/agencySpecial). Lists add the names the
 * app shows (canteen, codes) and filter income and expenditure by beginTime/endTime on the record's
 * date; deletes come as delete/{id}/{userId}. A record's pictures are kept as its comma-joined
 * fields (supplierFile; file1 and file2, the agency's notice and food pictures) and read back by
 * getPic.
 */
package standin;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

final class Finance {

    private static final String INCOME = "api-work/income";
    private static final String EXPENDITURE = "api-work/expenditure";
    private static final String AGENCY = "api-work/agencySpecial";

    private Finance() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/api-work/income/list", call -> list(call, store, INCOME, "incomeTime", new String[]{"incomeClass", "ocId"}, (r, s) -> {
            r.addProperty("chargeTypeText", SelectCache.name(s, "t_base_code:4", Store.text(r, "chargeType")));
            r.addProperty("incomeClassText", SelectCache.name(s, "t_base_code:5", Store.text(r, "incomeClass")));
            r.addProperty("mealClassText", SelectCache.name(s, "t_base_code:6", Store.text(r, "mealClass")));
        }));
        routes.put("/api-work/expenditure/list", call -> list(call, store, EXPENDITURE, "expTime", new String[]{"expType", "ocId"}, (r, s) -> {
            r.addProperty("expTypeText", SelectCache.name(s, "t_base_code:54", Store.text(r, "expType")));
            r.addProperty("alreadyKnotTypeText", SelectCache.name(s, "t_base_code:9", Store.text(r, "alreadyKnotType")));
        }));
        routes.put("/api-work/agencySpecial/list", call -> list(call, store, AGENCY, null,
                new String[]{"agencyActivityName", "agencyActivityTime"}, (r, s) -> {
            r.addProperty("isPath1", String.join(",", Records.split(Store.text(r, "file1"))));
            r.addProperty("isPath2", String.join(",", Records.split(Store.text(r, "file2"))));
        }));
        for (String action : new String[]{"save", "update"}) {
            routes.put("/api-work/income/" + action, call -> save(call, store, INCOME, action, "dinerCnt", "feeStandard", "mealDay", "totalAmount"));
            routes.put("/api-work/expenditure/" + action, call -> save(call, store, EXPENDITURE, action, "expAmount", "pendingAmount", "alreadyKnotAmount"));
        }
        routes.put("/api-work/income/delete/*", call -> delete(call, store, INCOME));
        routes.put("/api-work/expenditure/delete/*", call -> delete(call, store, EXPENDITURE));
        routes.put("/api-work/expenditure/getPic", call -> Records.paths(call, store.find(EXPENDITURE, "id", call.param("expId")), "supplierFile"));
        routes.put("/api-work/agencySpecial/getPic", call -> Records.paths(call, store.find(AGENCY, "id", call.param("asId")),
                "2".equals(call.param("annexType")) ? "file2" : "file1"));
        routes.put("/api-work/agencySpecial/getAgencyActivityName", call -> {
            JsonObject agency = store.find(AGENCY, "id", call.param("asId"));
            if (agency == null) {
                call.result(1, "代办专项不存在");
            } else {
                Records.answer(call, "", new JsonPrimitive(Store.text(agency, "agencyActivityName")));
            }
        });
    }

    /**
     * Lists a table as Records does, filtered by the named query parameters and, given a date
     * field, by beginTime/endTime on it; each row gets its canteen's name and the names added.
     */
    private static void list(Call call, Store store, String table, String dateField, String[] fields,
                             BiConsumer<JsonObject, Store> names) throws Exception {
        Map<String, String> filters = new HashMap<>();
        for (String field : fields) {
            filters.put(field, call.query.getOrDefault(field, ""));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.query(table, filters)) {
            String date = dateField == null ? "" : Store.text(record, dateField);
            if (Records.within(date, call.param("beginTime"), call.param("endTime"))) {
                record.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", record, "ocId", "name"));
                names.accept(record, store);
                found.add(record);
            }
        }
        Records.listed(call, found);
    }

    /**
     * save / update as Records does them, but an amount or count the app leaves empty ("") is
     * stored as none (null), as a number column stores it.
     */
    private static void save(Call call, Store store, String table, String action, String... numbers) throws Exception {
        JsonObject record = call.object();
        if (record == null) {
            return;
        }
        for (String field : numbers) {
            if (record.has(field) && Store.text(record, field).isEmpty()) {
                record.add(field, JsonNull.INSTANCE);
            }
        }
        JsonObject saved = action.equals("save") ? store.insert(table, record, call.user) : store.update(table, record, call.user);
        if (saved == null) {
            call.result(1, "记录不存在");
            return;
        }
        Records.answer(call, action.equals("save") ? "保存成功" : "修改成功", saved);
    }

    /** delete/{id}/{userId}: removes the record with that id. */
    private static void delete(Call call, Store store, String table) throws Exception {
        String[] seg = call.path.split("/");
        if (seg.length > 4 && store.delete(table, seg[4])) {
            call.result(0, "删除成功");
        } else {
            call.result(1, "记录不存在");
        }
    }
}
