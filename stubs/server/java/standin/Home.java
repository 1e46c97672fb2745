/*
 * Stand-in for the app's HTTPS server (stubs/server): the home tab's endpoints (HomeFragment and the
 * institution detail it opens), answered from the store:
 *   /api-system/systemNotice/getSnRecently   the newest notices of the user's area
 *   /api-work/institution/getInsRecently     the newest institutions of the user's organisation
 *   /api-work/institution/getPic?insId=      an institution's pictures (api-work/institutionAnnex)
 *   /api-work/accMealPlan/getAccRecently     the pictures (api-work/accMealPlanAnnex) of the
 *                                            organisation's newest accompaniment that has any,
 *                                            each joined with that accompaniment's fields
 *   /user-center/index/getVersionCache?param=t_version_allMap:{type}
 *                                            the current version of that app type (table t_version)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Home {

    /** How many of the newest notices and institutions the home tab is given. */
    private static final int RECENT = 5;

    private Home() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/api-system/systemNotice/getSnRecently",
                call -> recent(call, store, "api-system/systemNotice", "area"));
        routes.put("/api-work/institution/getInsRecently",
                call -> recent(call, store, "api-work/institution", "organId"));
        routes.put("/api-work/institution/getPic", call -> pictures(call, store));
        routes.put("/api-work/accMealPlan/getAccRecently", call -> accRecently(call, store));
        routes.put("/user-center/index/getVersionCache", call -> version(call, store));
    }

    /** The newest records of the table that belong to the user's value of the field. */
    private static void recent(Call call, Store store, String table, String field) throws Exception {
        List<JsonObject> found = store.query(table, Map.of(field, Store.text(call.user, field)));
        Records.answer(call, "", Store.array(found.subList(0, Math.min(RECENT, found.size()))));
    }

    /** FoodSampleAnnexBean's shape: {"code":0,"data":[{…,"path":…}]}. */
    private static void pictures(Call call, Store store) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject annex : store.all("api-work/institutionAnnex")) {
            if (Store.text(annex, "insId").equals(call.param("insId"))) {
                found.add(annex);
            }
        }
        Records.listed(call, found);
    }

    private static void accRecently(Call call, Store store) throws Exception {
        JsonArray found = new JsonArray();
        String organId = Store.text(call.user, "organId");
        for (JsonObject plan : store.query("api-work/accMealPlan", Map.of())) {
            if (Store.text(plan, "organId").equals(organId)) {
                for (JsonObject annex : store.all("api-work/accMealPlanAnnex")) {
                    if (Store.text(annex, "ampId").equals(Store.text(plan, "id"))) {
                        JsonObject joined = plan.deepCopy();
                        annex.entrySet().forEach(e -> joined.add(e.getKey(), e.getValue()));
                        found.add(joined);
                    }
                }
                if (!found.isEmpty()) {
                    break;
                }
            }
        }
        Records.answer(call, "", found);
    }

    /** VersionBean's shape: {"resp_code":0,"datas":{"versionNo":…}}, or a refusal it shows. */
    private static void version(Call call, Store store) throws Exception {
        String param = call.param("param") == null ? "" : call.param("param");
        JsonObject version = store.find("t_version", "type", param.substring(param.indexOf(':') + 1));
        if (version == null) {
            call.result(1, "没有版本信息");
        } else {
            Records.answer(call, "", version);
        }
    }
}
