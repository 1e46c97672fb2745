/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: the lists of five-disease leave
 * (api-work/fiveDiseaseLeave), hygiene inspections (inspectRewardsPunishments), morning checks
 * (morningCheck) and unqualified food handling (unqualifiedFoodHandle). Their save, update and
 * delete are the generic Records part's; these lists filter and page as it does, also by
 * beginTime/endTime on the record's date, and add the names the rows show (canteen, workers, codes).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

final class SafetyChecks {

    private static final String WORKERS = "api-work/outsourceCompanyWork";
    private static final Set<String> NOT_FILTERS = Set.of("access_token", "page", "limit", "beginTime", "endTime");

    private SafetyChecks() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        list(routes, store, "fiveDiseaseLeave", "quitTime", (r, s) -> {
            r.addProperty("userIdName", worker(s, r, "userId"));
            r.addProperty("approverName", worker(s, r, "approver"));
            r.addProperty("transferReasonName", SelectCache.name(s, "t_base_code:32", Store.text(r, "transferReason")));
        });
        list(routes, store, "inspectRewardsPunishments", "checkTime", (r, s) -> {
            r.addProperty("checkerName", worker(s, r, "checker"));
            r.addProperty("inspectedPersonName", worker(s, r, "inspectedPerson"));
        });
        list(routes, store, "morningCheck", "checkTime", (r, s) -> r.addProperty("checkerName", worker(s, r, "checker")));
        list(routes, store, "unqualifiedFoodHandle", "handleTime", (r, s) -> {
            r.addProperty("auditorName", worker(s, r, "auditor"));
            r.addProperty("amountUnitText", SelectCache.name(s, "t_base_code:13", Store.text(r, "amountUnit")));
            r.addProperty("netAmountUnitText", SelectCache.name(s, "t_base_code:12", Store.text(r, "netAmountUnit")));
        });
    }

    /** GET api-work/{resource}/list: {"code":0,"msg":"","count":N,"data":[…]}, newest first. */
    private static void list(Map<String, StandIn.Handler> routes, Store store, String resource, String dateField,
                             BiConsumer<JsonObject, Store> names) {
        String table = "api-work/" + resource;
        routes.put("/" + table + "/list", call -> {
            Map<String, String> filters = new HashMap<>(call.query);
            filters.keySet().removeAll(NOT_FILTERS);
            String begin = call.query.getOrDefault("beginTime", "");
            String end = call.query.getOrDefault("endTime", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : store.query(table, filters)) {
                String day = Store.text(record, dateField);
                day = day.length() > 10 ? day.substring(0, 10) : day;
                if (day.compareTo(begin) >= 0 && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    JsonObject canteen = store.find("api-work/outsourceCompany", "id", Store.text(record, "ocId"));
                    record.addProperty("ocName", canteen == null ? "" : Store.text(canteen, "name"));
                    names.accept(record, store);
                    found.add(record);
                }
            }
            int count = found.size();
            String limit = call.param("limit");
            String page = call.param("page");
            int size = limit != null && limit.matches("\\d+") ? Integer.parseInt(limit) : count;
            int from = Math.min(count, (page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) - 1 : 0) * size);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.addProperty("count", count);
            answer.add("data", Store.array(found.subList(from, Math.min(count, from + size))));
            call.json(200, answer);
        });
    }

    /** The name of the worker whose id the record names in the field, or "". */
    private static String worker(Store store, JsonObject record, String field) {
        JsonObject worker = store.find(WORKERS, "id", Store.text(record, field));
        return worker == null ? "" : Store.text(worker, "name");
    }
}
