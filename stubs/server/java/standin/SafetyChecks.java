/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: the lists of five-disease leave
 * (api-work/fiveDiseaseLeave), hygiene inspections (inspectRewardsPunishments), morning checks
 * (morningCheck) and unqualified food handling (unqualifiedFoodHandle). Their save, update and
 * delete are the generic Records part's; these lists filter and page as it does, also by
 * beginTime/endTime on the record's date, and add the names the rows show (canteen, workers, codes).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.BiConsumer;

final class SafetyChecks {

    private static final String WORKERS = "api-work/outsourceCompanyWork";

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
        routes.put("/" + table + "/list", call -> Records.listed(call, store, table, dateField, record -> {
            record.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", record, "ocId", "name"));
            names.accept(record, store);
        }));
    }

    /** The name of the worker whose id the record names in the field, or "". */
    private static String worker(Store store, JsonObject record, String field) {
        return Records.name(store, WORKERS, record, field, "name");
    }
}
