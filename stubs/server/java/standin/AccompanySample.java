/*
 * Stand-in for the app's HTTPS server (stubs/server): the endpoints of meal accompaniment
 * (api-work/accMealPlan) and food samples (api-work/foodSample) that the generic Records part does
 * not answer. A record's pictures come as one comma-joined field (imgUrl, fileUrls) and are kept
 * as its annexes ({ampId|fsId, path}), which the app lists through the generic
 * accMealPlanAnnex/list and foodSampleAnnex/list. Lists add the names the app shows (canteen,
 * codes, sampler) and filter by beginTime/endTime on the record's date.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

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
    private static final Set<String> NOT_FILTERS = Set.of("access_token", "page", "limit", "beginTime", "endTime");

    private AccompanySample() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/api-work/recipes/accList", call -> todaysRecipes(call, store));
        routes.put("/api-work/recipes/fsList", call -> todaysRecipes(call, store));
        routes.put("/api-work/accMealPlan/getDishesName", call -> dishesName(call, store, call.param("recipesId")));
        routes.put("/api-work/foodSample/getDishesName", call -> dishesName(call, store, call.param("id")));
        routes.put("/api-work/accMealPlan/list", call -> list(call, store, PLAN, "planTime", (plan, s) -> {
            plan.addProperty("ocName", name(s, "api-work/outsourceCompany", plan, "ocId", "name"));
            plan.addProperty("isPath", paths(s, PLAN_ANNEX, "ampId", plan));
        }));
        routes.put("/api-work/accMealPlan/accMealPlanSave", call -> savePlan(call, store, false));
        routes.put("/api-work/accMealPlan/planUpdate", call -> savePlan(call, store, true));
        routes.put("/api-work/foodSample/list", call -> list(call, store, SAMPLE, "crtTime", AccompanySample::names));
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
                recipe.addProperty("ocName", name(store, "api-work/outsourceCompany", recipe, "ocId", "name"));
                found.add(recipe);
            }
        }
        listed(call, found);
    }

    /** The names of a recipe's dishes (its smId, comma-joined school-menu ids), comma-joined. */
    private static void dishesName(Call call, Store store, String recipesId) throws Exception {
        JsonObject recipe = store.find(RECIPES, "id", recipesId);
        if (recipe == null) {
            call.result(1, "食谱不存在");
            return;
        }
        List<String> names = new ArrayList<>();
        for (String smId : Store.text(recipe, "smId").split(",")) {
            JsonObject dish = store.find(DISHES, "id", smId.trim());
            if (dish != null) {
                names.add(Store.text(dish, "dishesName"));
            }
        }
        answer(call, "", new JsonPrimitive(String.join(",", names)));
    }

    /** Lists a table as Records does, also filtered by beginTime/endTime on the date field. */
    private static void list(Call call, Store store, String table, String dateField,
                             BiConsumer<JsonObject, Store> names) throws Exception {
        Map<String, String> filters = new HashMap<>(call.query);
        filters.keySet().removeAll(NOT_FILTERS);
        String begin = call.query.getOrDefault("beginTime", "");
        String end = call.query.getOrDefault("endTime", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.query(table, filters)) {
            String day = Store.text(record, dateField);
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if (day.compareTo(begin) >= 0 && (end.isEmpty() || day.compareTo(end) <= 0)) {
                names.accept(record, store);
                found.add(record);
            }
        }
        listed(call, found);
    }

    /** accMealPlanSave / planUpdate: the plan, dated by its recipe, and its pictures as annexes. */
    private static void savePlan(Call call, Store store, boolean update) throws Exception {
        JsonObject plan = body(call);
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
        JsonObject sample = body(call);
        if (sample == null) {
            call.result(1, "请求内容不是JSON");
            return;
        }
        saved(call, store, update ? store.update(SAMPLE, sample, call.user) : store.insert(SAMPLE, sample, call.user),
                SAMPLE_ANNEX, "fsId", Store.text(sample, "fileUrls"));
    }

    private static JsonObject body(Call call) throws Exception {
        JsonElement body = call.json();
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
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
        for (String path : paths.split(",")) {
            if (!path.isEmpty()) {
                JsonObject annex = new JsonObject();
                annex.add(key, record.get("id"));
                annex.addProperty("path", path);
                store.insert(annexTable, annex, call.user);
            }
        }
        answer(call, "保存成功", record);
    }

    /** getFoodSampleDetail: the canteen's last sample, whose people a new sample starts with. */
    private static void lastSample(Call call, Store store) throws Exception {
        List<JsonObject> samples = store.query(SAMPLE, Map.of("ocId", Store.text(call.user, "ocId")));
        JsonObject last = samples.isEmpty() ? null : samples.get(0);
        if (last != null) {
            names(last, store);
        }
        answer(call, "", last);
    }

    /** getFoodSampleRefUser: a sample's auditors and processors as {userId} lists. */
    private static void refUsers(Call call, Store store) throws Exception {
        JsonObject sample = store.find(SAMPLE, "id", call.param("fsId"));
        if (sample == null) {
            call.result(1, "记录不存在");
            return;
        }
        JsonObject datas = new JsonObject();
        datas.add("auditor", userIds(Store.text(sample, "auditors")));
        datas.add("processor", userIds(Store.text(sample, "processors")));
        answer(call, "", datas);
    }

    private static JsonArray userIds(String ids) {
        JsonArray users = new JsonArray();
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                JsonObject user = new JsonObject();
                user.addProperty("userId", id);
                users.add(user);
            }
        }
        return users;
    }

    /** The names a sample shows: canteen, school, type, meal, sampler, and whether it has pictures. */
    private static void names(JsonObject sample, Store store) {
        sample.addProperty("ocName", name(store, "api-work/outsourceCompany", sample, "ocId", "name"));
        sample.addProperty("organName", name(store, "api-user/organ", sample, "organId", "organName"));
        sample.addProperty("sampleTypeText", SelectCache.name(store, SAMPLE_TYPES, Store.text(sample, "sampleType")));
        sample.addProperty("mealTimesText", SelectCache.name(store, MEALS, Store.text(sample, "mealTimes")));
        sample.addProperty("samplerName", name(store, WORKERS, sample, "sampler", "name"));
        sample.addProperty("isImage", paths(store, SAMPLE_ANNEX, "fsId", sample));
    }

    /** A field of the record of another table whose id the record names in idField, or "". */
    private static String name(Store store, String table, JsonObject record, String idField, String field) {
        JsonObject other = store.find(table, "id", Store.text(record, idField));
        return other == null ? "" : Store.text(other, field);
    }

    /** The record's annex paths, comma-joined ("" when it has none). */
    private static String paths(Store store, String annexTable, String key, JsonObject record) {
        List<String> paths = new ArrayList<>();
        for (JsonObject annex : store.query(annexTable, Map.of(key, Store.text(record, "id")))) {
            paths.add(0, Store.text(annex, "path"));
        }
        return String.join(",", paths);
    }

    /** {"code":0,"msg":"","count":N,"data":[…]}, paged by page and limit. */
    private static void listed(Call call, List<JsonObject> found) throws Exception {
        int count = found.size();
        String limitText = call.param("limit");
        String pageText = call.param("page");
        int limit = limitText != null && limitText.matches("\\d+") ? Integer.parseInt(limitText) : count;
        int page = pageText != null && pageText.matches("\\d+") ? Math.max(1, Integer.parseInt(pageText)) : 1;
        int from = Math.min(count, (page - 1) * limit);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", count);
        answer.add("data", Store.array(found.subList(from, Math.min(count, from + limit))));
        call.json(200, answer);
    }

    private static void answer(Call call, String msg, JsonElement datas) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", msg);
        answer.add("datas", datas);
        call.json(200, answer);
    }
}
