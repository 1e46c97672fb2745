/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: school menus, canteen staff and
 * purchase tenders. The generic part (Records) keeps their records; these are the calls whose path
 * or answer differs: the tender list, whose rows name the codes and records they point at, the
 * pictures and people a tender keeps in a comma-separated field (foodTenderingInfo.filePaths and
 * userIds), and a school's suppliers. (School menus' lists and pictures: Recipes; workers: Stock.)
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MenusStaffTenders {

    private static final String TENDER = "api-work/foodTenderingInfo";
    private static final String TENDER_FOOD = "api-work/foodTenderingDetail";

    private MenusStaffTenders() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + TENDER + "/list", call -> {
            List<JsonObject> found = store.query(TENDER, Records.filters(call));
            found.forEach(tender -> nameTender(tender, store));
            Records.listed(call, found);
        });
        routes.put("/api-work/foodTenderingInfoAnnex/list", call -> Records.paths(call, store.find(TENDER, "id", call.param("ftiId")), "filePaths"));
        routes.put("/" + TENDER + "/getTenderRefUserId", call -> tenderUsers(call, store));
        routes.put("/" + TENDER + "/getDetailNumByFtiId", call -> tenderFoodCount(call, store));
        routes.put("/api-user/index/findSchoolSupplierByCnd", call -> ofSchool(call, store, "api-user/schoolSupplier"));
        routes.put("/api-user/index/findSchoolSupplierByCndToList", call -> ofSchool(call, store, "api-user/schoolSupplier"));
    }

    /** A tender names its supplier, type and canteen, and has isImage only when it has pictures. */
    private static void nameTender(JsonObject tender, Store store) {
        JsonObject supplier = store.find("api-user/schoolSupplier", "supplierId", Store.text(tender, "supplierId"));
        tender.addProperty("supplierName", supplier == null ? "" : Store.text(supplier, "supplierName"));
        tender.addProperty("tenderingTypeText", SelectCache.name(store, "t_base_code:35", Store.text(tender, "tenderingType")));
        tender.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", tender, "ocId", "name"));
        tender.remove("isImage");
        if (!Store.text(tender, "filePaths").isEmpty()) {
            tender.addProperty("isImage", "1");
        }
    }

    /** The workers a tender names in userIds, as {"userId":…}. */
    private static void tenderUsers(Call call, Store store) throws Exception {
        JsonObject tender = store.find(TENDER, "id", call.param("ftiId"));
        Records.answer(call, "", Store.array(Records.parts(tender == null ? "" : Store.text(tender, "userIds"), "userId")));
    }

    /** Whether a tender may be deleted: only once it has no foods left (the app asks first). */
    private static void tenderFoodCount(Call call, Store store) throws Exception {
        String id = call.param("ftiId");
        Map<String, String> filter = new HashMap<>();
        filter.put("ftiId", id);
        int foods = store.query(TENDER_FOOD, filter).size();
        if (store.find(TENDER, "id", id) == null) {
            call.result(1, "招标信息不存在");
        } else if (foods > 0) {
            call.result(1, "该招标信息下有" + foods + "条食品明细，请先删除明细");
        } else {
            Records.answer(call, "", new JsonPrimitive(foods));
        }
    }

    /** The rows of a table that belong to the user's school (organId). */
    private static void ofSchool(Call call, Store store, String table) throws Exception {
        Map<String, String> filter = new HashMap<>();
        filter.put("organId", Store.text(call.user, "organId"));
        Records.answer(call, "", Store.array(store.query(table, filter)));
    }
}
