/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: staff training records
 * (api-work/trainingRecords). The generic part (Records) saves, updates and deletes them; a record
 * keeps its trainees' worker ids in parTrPersonName and its pictures in fileUrls, each
 * comma-separated. These are the calls whose answer differs: the list, also filtered by
 * beginTime/endTime on trainingTime, whose rows name their canteen and trainer; one record's
 * trainees (getTrUserRef) and pictures (trainingRecordsAnnex/list).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TrainingRecords {

    private static final String TABLE = "api-work/trainingRecords";
    private static final Set<String> NOT_FILTERS = Set.of("access_token", "page", "limit", "beginTime", "endTime");

    private TrainingRecords() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + TABLE + "/list", call -> list(call, store));
        routes.put("/" + TABLE + "/getTrUserRef", call -> trainees(call, store));
        routes.put("/api-work/trainingRecordsAnnex/list", call -> pictures(call, store));
    }

    /** {"code":0,"msg":"","count":N,"data":[…]}: the records the query names, paged by page and limit. */
    private static void list(Call call, Store store) throws Exception {
        Map<String, String> filters = new HashMap<>(call.query);
        filters.keySet().removeAll(NOT_FILTERS);
        String begin = call.query.getOrDefault("beginTime", "");
        String end = call.query.getOrDefault("endTime", "");
        JsonArray found = new JsonArray();
        for (JsonObject record : store.query(TABLE, filters)) {
            String day = Store.text(record, "trainingTime");
            if (day.compareTo(begin) >= 0 && (end.isEmpty() || day.compareTo(end) <= 0)) {
                record.addProperty("ocName", name(store, "api-work/outsourceCompany", Store.text(record, "ocId")));
                record.addProperty("trainersName", name(store, "api-work/outsourceCompanyWork", Store.text(record, "trainers")));
                found.add(record);
            }
        }
        int limit = number(call.param("limit"), found.size());
        int from = Math.min(found.size(), (Math.max(1, number(call.param("page"), 1)) - 1) * limit);
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + limit); i++) {
            data.add(found.get(i));
        }
        call.json(200, listed(found.size(), data));
    }

    /** {"resp_code":0,"datas":{"parTrPersonName":[{"userId":…}]}}: the workers a record trained. */
    private static void trainees(Call call, Store store) throws Exception {
        JsonObject record = store.find(TABLE, "id", call.param("trId"));
        if (record == null) {
            call.result(1, "记录不存在");
            return;
        }
        JsonArray users = new JsonArray();
        for (String id : split(Store.text(record, "parTrPersonName"))) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", id);
            users.add(user);
        }
        JsonObject datas = new JsonObject();
        datas.add("parTrPersonName", users);
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", 0);
        answer.addProperty("resp_msg", "");
        answer.add("datas", datas);
        call.json(200, answer);
    }

    /** {"code":0,"data":[{"path":…}]}: the pictures (fileUrls) of the record trId. */
    private static void pictures(Call call, Store store) throws Exception {
        JsonObject record = store.find(TABLE, "id", call.param("trId"));
        JsonArray data = new JsonArray();
        for (String path : split(record == null ? "" : Store.text(record, "fileUrls"))) {
            JsonObject annex = new JsonObject();
            annex.addProperty("path", path);
            data.add(annex);
        }
        call.json(200, listed(data.size(), data));
    }

    private static JsonObject listed(int count, JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("count", count);
        answer.add("data", data);
        return answer;
    }

    /** A field of the record of another table with that id, "" when there is none. */
    private static String name(Store store, String table, String id) {
        JsonObject other = store.find(table, "id", id);
        return other == null ? "" : Store.text(other, "name");
    }

    private static List<String> split(String text) {
        return text.isEmpty() ? List.of() : List.of(text.split(","));
    }

    private static int number(String s, int otherwise) {
        return s != null && s.matches("\\d+") ? Integer.parseInt(s) : otherwise;
    }
}
