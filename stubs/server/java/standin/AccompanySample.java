/*
 * Stand-in for the app's HTTPS server (stubs/server): the endpoints of meal accompaniment
 * (api-work/accMealPlan) and food samples (api-work/foodSample) that the generic Records part does
 * not answer. A record's pictures come as one comma-joined field (imgUrl, fileUrls) and are kept
 * as its annexes ({ampId|fsId, path}), which the app lists through the generic
 * accMealPlanAnnex/list and foodSampleAnnex/list. Lists add the names the app shows (canteen,
 * codes, sampler) and filter by beginTime/endTime on the record's date.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccompanySample {

    private static final String PLAN = "api-work/accMealPlan";
    private static final String PLAN_ANNEX = "api-work/accMealPlanAnnex";
    private static final String SAMPLE = "api-work/foodSample";
    private static final String SAMPLE_ANNEX = "api-work/foodSampleAnnex";
    private static final String RECIPES = "api-work/recipes";
    private static final String DISHES = "api-work/schoolMenu";
    private static final String WORKERS = "api-work/outsourceCompanyWork";
    private static final String MEALS = "t_base_code:6";
    private static final String SAMPLE_TYPES = "t_base_code:10";

    private AccompanySample() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/api-work/recipes/accList", call -> todaysRecipes(call, store));
        routes.put("/api-work/recipes/fsList", call -> todaysRecipes(call, store));
        routes.put("/api-work/accMealPlan/getDishesName", call -> dishesName(call, store, call.param("recipesId")));
        routes.put("/api-work/foodSample/getDishesName", call -> dishesName(call, store, call.param("id")));
        routes.put("/api-work/accMealPlan/list", call -> Records.listed(call, store, PLAN, "planTime", plan -> {
            plan.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", plan, "ocId", "name"));
            plan.addProperty("isPath", paths(store, PLAN_ANNEX, "ampId", plan));
        }));
        routes.put("/api-work/accMealPlan/accMealPlanSave", call -> savePlan(call, store, false));
        routes.put("/api-work/accMealPlan/planUpdate", call -> savePlan(call, store, true));
        routes.put("/api-work/foodSample/list", call -> Records.listed(call, store, SAMPLE, "crtTime", sample -> names(sample, store)));
        routes.put("/api-work/foodSample/foodSampleSave", call -> saveSample(call, store, false));
        routes.put("/api-work/foodSample/update", call -> saveSample(call, store, true));
        routes.put("/api-work/foodSample/getFoodSampleDetail", call -> lastSample(call, store));
        routes.put("/api-work/foodSample/getFoodSampleRefUser", call -> refUsers(call, store));
    }

    /** recipes/accList, fsList: today's recipes of the user's canteen, with their meal's name. */
    private static void todaysRecipes(Call call, Store store) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject recipe : store.query(RECIPES, Map.of("ocId", Store.text(call.user, "ocId")))) {
            if (Store.text(recipe, "adTime").startsWith(LocalDate.now().toString())) {
                recipe.addProperty("mealTimesType", SelectCache.name(store, MEALS, Store.text(recipe, "mealTimes")));
                recipe.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", recipe, "ocId", "name"));
                found.add(recipe);
            }
        }
        Records.listed(call, found);
    }

    /** The names of a recipe's dishes (its smId, comma-joined school-menu ids), comma-joined. */
    private static void dishesName(Call call, Store store, String recipesId) throws Exception {
        JsonObject recipe = store.find(RECIPES, "id", recipesId);
        if (recipe == null) {
            call.result(1, "食谱不存在");
            return;
        }
        List<String> names = new ArrayList<>();
        for (String smId : Records.split(Store.text(recipe, "smId"))) {
            JsonObject dish = store.find(DISHES, "id", smId.trim());
            if (dish != null) {
                names.add(Store.text(dish, "dishesName"));
            }
        }
        Records.answer(call, "", new JsonPrimitive(String.join(",", names)));
    }

    /** accMealPlanSave / planUpdate: the plan, dated by its recipe, and its pictures as annexes. */
    private static void savePlan(Call call, Store store, boolean update) throws Exception {
        JsonElement body = call.json();
        JsonObject plan = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        JsonObject recipe = plan == null ? null : store.find(RECIPES, "id", Store.text(plan, "recipesId"));
        if (recipe == null) {
            call.result(1, "食谱不存在");
            return;
        }
        plan.addProperty("planTime", Store.text(recipe, "adTime"));
        saved(call, store, update ? store.update(PLAN, plan, call.user) : store.insert(PLAN, plan, call.user),
                PLAN_ANNEX, "ampId", Store.text(plan, "imgUrl"));
    }

    /** foodSampleSave / update: the sample and its pictures as annexes. */
    private static void saveSample(Call call, Store store, boolean update) throws Exception {
        JsonObject sample = call.object();
        if (sample == null) {
            return;
        }
        saved(call, store, update ? store.update(SAMPLE, sample, call.user) : store.insert(SAMPLE, sample, call.user),
                SAMPLE_ANNEX, "fsId", Store.text(sample, "fileUrls"));
    }

    /** Replaces the record's annexes by the comma-joined paths and answers the record. */
    private static void saved(Call call, Store store, JsonObject record, String annexTable, String key,
                              String paths) throws Exception {
        if (record == null) {
            call.result(1, "记录不存在");
            return;
        }
        for (JsonObject annex : store.query(annexTable, Map.of(key, Store.text(record, "id")))) {
            store.delete(annexTable, Store.text(annex, "id"));
        }
        for (String path : Records.split(paths)) {
            JsonObject annex = new JsonObject();
            annex.add(key, record.get("id"));
            annex.addProperty("path", path);
            store.insert(annexTable, annex, call.user);
        }
        Records.answer(call, "保存成功", record);
    }

    /** getFoodSampleDetail: the canteen's last sample, whose people a new sample starts with. */
    private static void lastSample(Call call, Store store) throws Exception {
        List<JsonObject> samples = store.query(SAMPLE, Map.of("ocId", Store.text(call.user, "ocId")));
        JsonObject last = samples.isEmpty() ? null : samples.get(0);
        if (last != null) {
            names(last, store);
        }
        Records.answer(call, "", last);
    }

    /** getFoodSampleRefUser: a sample's auditors and processors as {userId} lists. */
    private static void refUsers(Call call, Store store) throws Exception {
        JsonObject sample = store.find(SAMPLE, "id", call.param("fsId"));
        if (sample == null) {
            call.result(1, "记录不存在");
            return;
        }
        JsonObject datas = new JsonObject();
        datas.add("auditor", Store.array(Records.parts(Store.text(sample, "auditors"), "userId")));
        datas.add("processor", Store.array(Records.parts(Store.text(sample, "processors"), "userId")));
        Records.answer(call, "", datas);
    }

    /** The names a sample shows: canteen, school, type, meal, sampler, and whether it has pictures. */
    private static void names(JsonObject sample, Store store) {
        sample.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", sample, "ocId", "name"));
        sample.addProperty("organName", Records.name(store, "api-user/organ", sample, "organId", "organName"));
        sample.addProperty("sampleTypeText", SelectCache.name(store, SAMPLE_TYPES, Store.text(sample, "sampleType")));
        sample.addProperty("mealTimesText", SelectCache.name(store, MEALS, Store.text(sample, "mealTimes")));
        sample.addProperty("samplerName", Records.name(store, WORKERS, sample, "sampler", "name"));
        sample.addProperty("isImage", paths(store, SAMPLE_ANNEX, "fsId", sample));
    }

    /** The record's annex paths, comma-joined ("" when it has none). */
    private static String paths(Store store, String annexTable, String key, JsonObject record) {
        List<String> paths = new ArrayList<>();
        for (JsonObject annex : store.query(annexTable, Map.of(key, Store.text(record, "id")))) {
            paths.add(0, Store.text(annex, "path"));
        }
        return String.join(",", paths);
    }
}
