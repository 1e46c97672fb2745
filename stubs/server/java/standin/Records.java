/*
 * Stand-in for the app's HTTPS server (stubs/server): the generic part. Serves
 * /{api-work|api-supervise|api-system|api-user}/{resource}/{action}[/{id}] from the store table
 * "{module}/{resource}", by the action (the last path segment but an id):
 *   "" | list | getList    -> {"code":0,"msg":"","count":N,"data":[…]}, filtered by the query
 *                             parameters, paged by page (from 1) and limit
 *   save | …Save           -> JSON body (object, or array of objects) added under new ids
 *   update | …Update       -> JSON body with "id": its fields set on that record
 *   delete/{id}            -> removes it (the id may also come as ?id= or in a JSON body)
 *   {id} (GET)             -> {"resp_code":0,"resp_msg":"","datas":record}
 * save and update answer {"resp_code":0,"resp_msg":…,"datas":record(s)}; other actions are not
 * handled here (see the routes in StandIn).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class Records {

    private static final Set<String> MODULES = Set.of("api-work", "api-supervise", "api-system", "api-user");
    /** Query parameters that are not filters. */
    private static final Set<String> NOT_FILTERS = Set.of("access_token", "accessToken", "page", "limit");

    private final Store store;

    Records(Store store) {
        this.store = store;
    }

    /** Serves the call and returns true, or returns false when it is not a generic call. */
    boolean handle(Call call) throws Exception {
        String[] seg = call.path.substring(1).split("/");
        if (seg.length < 2 || seg.length > 4 || !MODULES.contains(seg[0])) {
            return false;
        }
        String table = seg[0] + "/" + seg[1];
        String action = seg.length > 2 ? seg[2] : "";
        if (action.isEmpty() || action.equals("list") || action.equals("getList")) {
            list(call, table);
        } else if (action.equals("save") || action.endsWith("Save")) {
            save(call, table);
        } else if (action.equals("update") || action.endsWith("Update")) {
            update(call, table);
        } else if (action.equals("delete")) {
            delete(call, table, seg.length > 3 ? seg[3] : null);
        } else if (action.matches("\\d+") && seg.length == 3 && call.method.equals("GET")) {
            get(call, table, action);
        } else {
            return false;
        }
        return true;
    }

    private void list(Call call, String table) throws Exception {
        listed(call, store.query(table, filters(call)));
    }

    /** The call's query parameters that are filters: all but the token, page, limit and the others named. */
    static Map<String, String> filters(Call call, String... others) {
        Map<String, String> filters = new HashMap<>(call.query);
        filters.keySet().removeAll(NOT_FILTERS);
        filters.keySet().removeAll(List.of(others));
        return filters;
    }

    /**
     * Answers a table's records as list does, kept to those whose date field lies within the call's
     * beginTime and endTime (see within), each completed by names.
     */
    static void listed(Call call, Store store, String table, String dateField, Consumer<JsonObject> names)
            throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.query(table, filters(call, "beginTime", "endTime"))) {
            if (within(Store.text(record, dateField), call.param("beginTime"), call.param("endTime"))) {
                names.accept(record);
                found.add(record);
            }
        }
        listed(call, found);
    }

    /**
     * Whether the day of a date or time (its first ten characters, yyyy-MM-dd) lies within begin
     * and end, compared as text; a bound that is null or empty is left out.
     */
    static boolean within(String date, String begin, String end) {
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return (begin == null || begin.isEmpty() || day.compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** Answers the records found as a list does, paged by the call's page and limit. */
    static void listed(Call call, List<JsonObject> found) throws Exception {
        int count = found.size();
        int limit = number(call.param("limit"), count);
        int page = Math.max(1, number(call.param("page"), 1));
        int from = Math.min(count, (page - 1) * limit);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", count);
        answer.add("data", Store.array(found.subList(from, Math.min(count, from + limit))));
        call.json(200, answer);
    }

    private static int number(String s, int otherwise) {
        return s != null && s.matches("\\d+") ? Integer.parseInt(s) : otherwise;
    }

    /** A field, as text, of the row of the table whose id the record's idField holds; "" when there is none. */
    static String name(Store store, String table, JsonObject record, String idField, String field) {
        JsonObject other = store.find(table, "id", Store.text(record, idField));
        return other == null ? "" : Store.text(other, field);
    }

    /** The non-empty parts of a comma-separated text. */
    static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** Each non-empty part of a comma-separated text as {name: part}. */
    static List<JsonObject> parts(String text, String name) {
        List<JsonObject> parts = new ArrayList<>();
        for (String part : split(text)) {
            JsonObject o = new JsonObject();
            o.addProperty(name, part);
            parts.add(o);
        }
        return parts;
    }

    /** Answers the paths a record keeps comma-separated in a field as a list of {"path":…}; none when it is null. */
    static void paths(Call call, JsonObject record, String field) throws Exception {
        listed(call, parts(record == null ? "" : Store.text(record, field), "path"));
    }

    private void save(Call call, String table) throws Exception {
        JsonElement body = call.json();
        JsonElement saved;
        if (body != null && body.isJsonObject()) {
            saved = store.insert(table, body.getAsJsonObject(), call.user);
        } else if (body != null && body.isJsonArray()) {
            JsonArray all = new JsonArray();
            for (JsonElement e : body.getAsJsonArray()) {
                all.add(store.insert(table, e.getAsJsonObject(), call.user));
            }
            saved = all;
        } else {
            call.result(1, "请求内容不是JSON");
            return;
        }
        answer(call, "保存成功", saved);
    }

    private void update(Call call, String table) throws Exception {
        JsonElement body = call.json();
        JsonObject updated = body != null && body.isJsonObject()
                ? store.update(table, body.getAsJsonObject(), call.user) : null;
        if (updated == null) {
            call.result(1, "记录不存在");
        } else {
            answer(call, "修改成功", updated);
        }
    }

    private void delete(Call call, String table, String id) throws Exception {
        if (id == null) {
            id = call.param("id");
        }
        if (id == null) {
            JsonElement body = call.json();
            id = body != null && body.isJsonObject() ? Store.text(body.getAsJsonObject(), "id") : "";
        }
        if (store.delete(table, id)) {
            call.result(0, "删除成功");
        } else {
            call.result(1, "记录不存在");
        }
    }

    private void get(Call call, String table, String id) throws Exception {
        JsonObject record = store.find(table, "id", id);
        if (record == null) {
            call.result(1, "记录不存在");
        } else {
            answer(call, "", record);
        }
    }

    /** Answers {"resp_code":0,"resp_msg":msg,"datas":datas}. */
    static void answer(Call call, String msg, JsonElement datas) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", msg);
        answer.add("datas", datas);
        call.json(200, answer);
    }
}
