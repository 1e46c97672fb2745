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
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

final class Recipes {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private Recipes() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        // Food menus: filtered by meal, type and a date range on adTime.
        routes.put("/api-work/recipes/list", call -> Records.listed(call, store, "api-work/recipes", "adTime", r -> {
            r.addProperty("mealTimesType", Records.name(store, "t_base_code", r, "mealTimes", "name"));
            r.addProperty("recipesTypeName", Records.name(store, "t_base_code", r, "recipesType", "name"));
            r.addProperty("weeklyTimeName", weekday(Store.text(r, "adTime")));
            names(store, r);
        }));
        // A food menu's dishes ({"smId": id} each) and pictures ({"path": …} each).
        routes.put("/api-work/recipes/getDishesList", call -> {
            JsonObject menu = store.find("api-work/recipes", "id", call.param("id"));
            if (menu == null) {
                call.result(1, "记录不存在");
                return;
            }
            Records.answer(call, "", Store.array(Records.parts(Store.text(menu, "smId"), "smId")));
        });
        routes.put("/api-work/recipesPic/list", call -> Records.paths(call, store.find("api-work/recipes", "id", call.param("recipesId")), "file"));
        // Dishes: all of them, or those of one food menu (recipesId).
        routes.put("/api-work/schoolMenu/list", call -> {
            List<JsonObject> found = query(call, store, "api-work/schoolMenu");
            String recipesId = call.param("recipesId");
            if (recipesId != null && !recipesId.isEmpty()) {
                JsonObject menu = store.find("api-work/recipes", "id", recipesId);
                List<String> ids = Records.split(menu == null ? "" : Store.text(menu, "smId"));
                found.removeIf(r -> !ids.contains(Store.text(r, "id")));
            }
            page(call, found, r -> {
                r.addProperty("dishesTypeText", Records.name(store, "t_base_code", r, "dishesType", "name"));
                names(store, r);
            });
        });
        routes.put("/api-work/schoolMenu/getPic", call -> Records.paths(call, store.find("api-work/schoolMenu", "id", call.param("smId")), "file"));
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
            Records.answer(call, "", dishes);
        });
        // Formulas of a dish (smId): the food's name and the unit's name added.
        routes.put("/api-work/menuRecipe/list", call -> page(call, query(call, store, "api-work/menuRecipe"), r -> {
            JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(r, "foodId"));
            r.addProperty("foodName", food == null ? "" : Store.text(food, "foodName"));
            r.addProperty("unitText", Records.name(store, "t_base_code", r, "unit", "name"));
        }));
        // The foods of a tender (ftiId): the food's and the units' names added.
        routes.put("/api-work/foodTenderingDetail/list", call -> page(call, query(call, store, "api-work/foodTenderingDetail"), r -> {
            JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(r, "foodId"));
            r.addProperty("foodName", food == null ? "" : Store.text(food, "foodName"));
            r.addProperty("amountUnitText", Records.name(store, "t_base_code", r, "amountUnit", "name"));
            r.addProperty("netAmountUnitText", Records.name(store, "t_base_code", r, "netAmountUnit", "name"));
        }));
        // A food's unit as the area configures it.
        routes.put("/api-supervise/areaFoodConfig/getAreaFoodConfigByFoodId", call -> {
            JsonObject config = store.find("api-supervise/areaFoodConfig", "foodId", call.param("foodId"));
            if (config == null) {
                call.result(1, "该食材未配置统一计量单位");
                return;
            }
            config.addProperty("unifiedUnitText", Records.name(store, "t_base_code", config, "unifiedUnit", "name"));
            Records.answer(call, "", config);
        });
    }

    /** The table's records matching the call's query parameters that name record fields. */
    private static List<JsonObject> query(Call call, Store store, String table) {
        return store.query(table, Records.filters(call, "beginTime", "endTime", "recipesId"));
    }

    /** Answers the records as a list, each completed by the names. */
    private static void page(Call call, List<JsonObject> found, Consumer<JsonObject> names) throws Exception {
        found.forEach(names);
        Records.listed(call, found);
    }

    /** The canteen's and the school's names, and whether the record has pictures. */
    private static void names(Store store, JsonObject r) {
        r.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", r, "ocId", "name"));
        r.addProperty("organName", Records.name(store, "api-user/organ", r, "organId", "organName"));
        r.addProperty("isPath", Store.text(r, "file").isEmpty() ? "" : "1");
    }

    private static String weekday(String date) {
        try {
            DayOfWeek day = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).getDayOfWeek();
            return WEEK[day.getValue() - 1];
        } catch (RuntimeException notADate) {
            return "";
        }
    }
}
