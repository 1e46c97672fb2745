/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: school menus, canteen staff and
 * purchase tenders. The generic part (Records) keeps their records; these are the calls whose path
 * or answer differs: the tender list, whose rows name the codes and records they point at, the
 * pictures and people a tender keeps in a comma-separated field (foodTenderingInfo.filePaths and
 * userIds), and a school's suppliers. (School menus' lists and pictures: Recipes; workers: Stock.)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class MenusStaffTenders {

    private static final String TENDER = "api-work/foodTenderingInfo";
    private static final String TENDER_FOOD = "api-work/foodTenderingDetail";

    private MenusStaffTenders() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + TENDER + "/list", call -> list(call, store, TENDER, tender -> nameTender(tender, store)));
        routes.put("/api-work/foodTenderingInfoAnnex/list", call -> paths(call, store.find(TENDER, "id", call.param("ftiId")), "filePaths"));
        routes.put("/" + TENDER + "/getTenderRefUserId", call -> tenderUsers(call, store));
        routes.put("/" + TENDER + "/getDetailNumByFtiId", call -> tenderFoodCount(call, store));
        routes.put("/api-user/index/findSchoolSupplierByCnd", call -> ofSchool(call, store, "api-user/schoolSupplier"));
        routes.put("/api-user/index/findSchoolSupplierByCndToList", call -> ofSchool(call, store, "api-user/schoolSupplier"));
    }

    /** A list as Records answers it (filtered by the query, paged), each row completed by name. */
    private static void list(Call call, Store store, String table, Consumer<JsonObject> name) throws Exception {
        Map<String, String> filters = new HashMap<>(call.query);
        filters.keySet().removeAll(Set.of("access_token", "accessToken", "page", "limit"));
        List<JsonObject> found = store.query(table, filters);
        int count = found.size();
        int limit = number(call.param("limit"), count);
        int from = Math.min(count, (Math.max(1, number(call.param("page"), 1)) - 1) * limit);
        JsonArray data = new JsonArray();
        for (JsonObject row : found.subList(from, Math.min(count, from + limit))) {
            name.accept(row);
            data.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", count);
        answer.add("data", data);
        call.json(200, answer);
    }

    private static int number(String s, int otherwise) {
        return s != null && s.matches("\\d+") ? Integer.parseInt(s) : otherwise;
    }

    /** A tender names its supplier, type and canteen, and has isImage only when it has pictures. */
    private static void nameTender(JsonObject tender, Store store) {
        JsonObject supplier = store.find("api-user/schoolSupplier", "supplierId", Store.text(tender, "supplierId"));
        tender.addProperty("supplierName", supplier == null ? "" : Store.text(supplier, "supplierName"));
        tender.addProperty("tenderingTypeText", SelectCache.name(store, "t_base_code:35", Store.text(tender, "tenderingType")));
        JsonObject canteen = store.find("api-work/outsourceCompany", "id", Store.text(tender, "ocId"));
        tender.addProperty("ocName", canteen == null ? "" : Store.text(canteen, "name"));
        tender.remove("isImage");
        if (!Store.text(tender, "filePaths").isEmpty()) {
            tender.addProperty("isImage", "1");
        }
    }

    /** {"code":0,"data":[{"path":…}]}: the paths a record keeps, comma-separated, in a field. */
    private static void paths(Call call, JsonObject record, String field) throws Exception {
        JsonArray data = new JsonArray();
        for (String path : split(record == null ? "" : Store.text(record, field))) {
            JsonObject annex = new JsonObject();
            annex.addProperty("path", path);
            data.add(annex);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", data.size());
        answer.add("data", data);
        call.json(200, answer);
    }

    private static String[] split(String text) {
        return text.isEmpty() ? new String[0] : text.split(",");
    }

    /** The workers a tender names in userIds, as {"userId":…}. */
    private static void tenderUsers(Call call, Store store) throws Exception {
        JsonObject tender = store.find(TENDER, "id", call.param("ftiId"));
        JsonArray users = new JsonArray();
        for (String id : split(tender == null ? "" : Store.text(tender, "userIds"))) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", id);
            users.add(user);
        }
        datas(call, users);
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
            datas(call, new JsonPrimitive(foods));
        }
    }

    /** The rows of a table that belong to the user's school (organId). */
    private static void ofSchool(Call call, Store store, String table) throws Exception {
        Map<String, String> filter = new HashMap<>();
        filter.put("organId", Store.text(call.user, "organId"));
        datas(call, Store.array(store.query(table, filter)));
    }

    private static void datas(Call call, JsonElement datas) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", "");
        answer.add("datas", datas);
        call.json(200, answer);
    }
}
