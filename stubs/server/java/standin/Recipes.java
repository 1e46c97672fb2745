/*
 * Stand-in for the app's HTTPS server (stubs/server): the special endpoints of the recipe screens.
 * Food menus (api-work/recipes) keep their dishes' ids in "smId" and their pictures in "file",
 * comma-joined as the app saves them; dishes (api-work/schoolMenu) keep their pictures in "file";
 * formulas (api-work/menuRecipe) name a food (api-user/foodInfo) and a unit (a base code). Saving,
 * updating and deleting are the generic Records part's; the lists here add the names the app's
 * beans show, from the store, and the look-ups answer from the same records.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class Recipes {

    /** Query parameters that are not record fields. */
    private static final Set<String> NOT_FILTERS = Set.of("access_token", "accessToken", "page", "limit",
            "beginTime", "endTime", "recipesId");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private Recipes() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        // Food menus: filtered by meal, type and a date range on adTime.
        routes.put("/api-work/recipes/list", call -> {
            List<JsonObject> found = query(call, store, "api-work/recipes");
            found.removeIf(r -> !within(Store.text(r, "adTime"), call.param("beginTime"), call.param("endTime")));
            page(call, found, r -> {
                r.addProperty("mealTimesType", codeName(store, Store.text(r, "mealTimes")));
                r.addProperty("recipesTypeName", codeName(store, Store.text(r, "recipesType")));
                r.addProperty("weeklyTimeName", weekday(Store.text(r, "adTime")));
                names(store, r);
            });
        });
        // A food menu's dishes ({"smId": id} each) and pictures ({"path": …} each).
        routes.put("/api-work/recipes/getDishesList", call -> {
            JsonObject menu = store.find("api-work/recipes", "id", call.param("id"));
            if (menu == null) {
                call.result(1, "记录不存在");
                return;
            }
            datas(call, split(menu, "smId", "smId"));
        });
        routes.put("/api-work/recipesPic/list", call -> pictures(call, store.find("api-work/recipes", "id", call.param("recipesId"))));
        // Dishes: all of them, or those of one food menu (recipesId).
        routes.put("/api-work/schoolMenu/list", call -> {
            List<JsonObject> found = query(call, store, "api-work/schoolMenu");
            String recipesId = call.param("recipesId");
            if (recipesId != null && !recipesId.isEmpty()) {
                JsonObject menu = store.find("api-work/recipes", "id", recipesId);
                List<String> ids = Arrays.asList((menu == null ? "" : Store.text(menu, "smId")).split(","));
                found.removeIf(r -> !ids.contains(Store.text(r, "id")));
            }
            page(call, found, r -> {
                r.addProperty("dishesTypeText", codeName(store, Store.text(r, "dishesType")));
                names(store, r);
            });
        });
        routes.put("/api-work/schoolMenu/getPic", call -> pictures(call, store.find("api-work/schoolMenu", "id", call.param("smId"))));
        // The dishes of the user's school a food menu can be made from.
        routes.put("/api-user/index/getDishesByOrganId", call -> {
            JsonArray dishes = new JsonArray();
            for (JsonObject r : store.all("api-work/schoolMenu")) {
                if (Store.text(r, "organId").equals(Store.text(call.user, "organId"))) {
                    JsonObject dish = new JsonObject();
                    dish.add("id", r.get("id"));
                    dish.add("name", r.get("dishesName"));
                    dishes.add(dish);
                }
            }
            datas(call, dishes);
        });
        // Formulas of a dish (smId): the food's name and the unit's name added.
        routes.put("/api-work/menuRecipe/list", call -> page(call, query(call, store, "api-work/menuRecipe"), r -> {
            JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(r, "foodId"));
            r.addProperty("foodName", food == null ? "" : Store.text(food, "foodName"));
            r.addProperty("unitText", codeName(store, Store.text(r, "unit")));
        }));
        // The foods of a tender (ftiId): the food's and the units' names added.
        routes.put("/api-work/foodTenderingDetail/list", call -> page(call, query(call, store, "api-work/foodTenderingDetail"), r -> {
            JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(r, "foodId"));
            r.addProperty("foodName", food == null ? "" : Store.text(food, "foodName"));
            r.addProperty("amountUnitText", codeName(store, Store.text(r, "amountUnit")));
            r.addProperty("netAmountUnitText", codeName(store, Store.text(r, "netAmountUnit")));
        }));
        // A food's unit as the area configures it.
        routes.put("/api-supervise/areaFoodConfig/getAreaFoodConfigByFoodId", call -> {
            JsonObject config = store.find("api-supervise/areaFoodConfig", "foodId", call.param("foodId"));
            if (config == null) {
                call.result(1, "该食材未配置统一计量单位");
                return;
            }
            config.addProperty("unifiedUnitText", codeName(store, Store.text(config, "unifiedUnit")));
            datas(call, config);
        });
    }

    /** The table's records matching the call's query parameters that name record fields. */
    private static List<JsonObject> query(Call call, Store store, String table) {
        Map<String, String> filters = new HashMap<>(call.query);
        filters.keySet().removeAll(NOT_FILTERS);
        return store.query(table, filters);
    }

    /** Whether a yyyy-MM-dd date lies within the (possibly empty) bounds. */
    private static boolean within(String date, String begin, String end) {
        return (begin == null || begin.isEmpty() || date.compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || date.compareTo(end) <= 0);
    }

    /** Answers one page (page, limit) of the records, each completed by the names. */
    private static void page(Call call, List<JsonObject> found, Consumer<JsonObject> names) throws Exception {
        int count = found.size();
        int limit = number(call.param("limit"), Math.max(count, 1));
        int from = Math.min(count, (Math.max(1, number(call.param("page"), 1)) - 1) * limit);
        List<JsonObject> rows = new ArrayList<>(found.subList(from, Math.min(count, from + limit)));
        rows.forEach(names);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", count);
        answer.add("data", Store.array(rows));
        call.json(200, answer);
    }

    private static int number(String s, int otherwise) {
        return s != null && s.matches("[1-9]\\d*") ? Integer.parseInt(s) : otherwise;
    }

    /** The canteen's and the school's names, and whether the record has pictures. */
    private static void names(Store store, JsonObject r) {
        JsonObject canteen = store.find("api-work/outsourceCompany", "id", Store.text(r, "ocId"));
        JsonObject organ = store.find("api-user/organ", "id", Store.text(r, "organId"));
        r.addProperty("ocName", canteen == null ? "" : Store.text(canteen, "name"));
        r.addProperty("organName", organ == null ? "" : Store.text(organ, "organName"));
        r.addProperty("isPath", Store.text(r, "file").isEmpty() ? "" : "1");
    }

    private static String codeName(Store store, String id) {
        JsonObject code = store.find("t_base_code", "id", id);
        return code == null ? "" : Store.text(code, "name");
    }

    private static String weekday(String date) {
        try {
            DayOfWeek day = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).getDayOfWeek();
            return WEEK[day.getValue() - 1];
        } catch (RuntimeException notADate) {
            return "";
        }
    }

    /** The comma-joined field of a record as [{name: part}, …]. */
    private static JsonArray split(JsonObject record, String field, String name) {
        JsonArray parts = new JsonArray();
        for (String part : Store.text(record, field).split(",")) {
            if (!part.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty(name, part);
                parts.add(o);
            }
        }
        return parts;
    }

    /** {"code":0,"data":[{"path":…}]}: the record's pictures (none when it is missing). */
    private static void pictures(Call call, JsonObject record) throws Exception {
        JsonArray paths = record == null ? new JsonArray() : split(record, "file", "path");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", paths.size());
        answer.add("data", paths);
        call.json(200, answer);
    }

    /** {"resp_code":0,"datas":…}. */
    private static void datas(Call call, JsonElement list) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", "");
        answer.add("datas", list);
        call.json(200, answer);
    }
}
