/*
 * Stand-in for the app's HTTPS server (stubs/server): the warnings' special endpoints. Warnings are
 * records of four tables (listed by the generic Records part) with a status: "1" pending, "2"
 * handled, "3" finished. Served here: the pending counts of the eight kinds and the handling
 * ("process") of one warning. The code lists of the screens' choices are seeded as t_base_code
 * rows (SelectCache serves them).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

final class Warnings {

    private static final String AVG = "api-supervise/avgPriceWarning";
    private static final String EXP = "api-supervise/expWarning";
    private static final String OVERDUE = "api-supervise/stockOverdueWarning";
    private static final String AGENCY = "api-supervise/agencyWarning";

    private Warnings() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/api-supervise/earlyWarningPlatform/getWarningCountByOrganId", call -> count(call, store));
        for (String table : new String[]{AVG, EXP, OVERDUE, AGENCY}) {
            routes.put("/" + table + "/process", call -> process(call, store, table));
        }
    }

    /**
     * GET …/getWarningCountByOrganId?organId&area&status: {"aaa": …, "hhh": …}, the number of
     * warnings of each kind that match the query (average price, the expense ratios of
     * warningType 2 to 6, expired food, agency funds), each as text.
     */
    private static void count(Call call, Store store) throws Exception {
        Map<String, String> filters = Records.filters(call);
        JsonObject answer = new JsonObject();
        answer.addProperty("aaa", String.valueOf(store.query(AVG, filters).size()));
        String[] keys = {"bbb", "ccc", "ddd", "eee", "fff"};
        for (int i = 0; i < keys.length; i++) {
            filters.put("warningType", String.valueOf(i + 2));
            answer.addProperty(keys[i], String.valueOf(store.query(EXP, filters).size()));
        }
        filters.remove("warningType");
        answer.addProperty("ggg", String.valueOf(store.query(OVERDUE, filters).size()));
        answer.addProperty("hhh", String.valueOf(store.query(AGENCY, filters).size()));
        call.json(200, answer);
    }

    /**
     * POST …/process, body: the warning with its handlingOpinions and path. Records them, with
     * the handler and time, and sets the warning handled; refused without an opinion.
     */
    private static void process(Call call, Store store, String table) throws Exception {
        JsonElement body = call.json();
        JsonObject sent = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (store.find(table, "id", Store.text(sent, "id")) == null) {
            call.result(1, "预警不存在");
            return;
        }
        if (Store.text(sent, "handlingOpinions").trim().isEmpty()) {
            call.result(1, "请输入处理意见");
            return;
        }
        JsonObject changes = new JsonObject();
        changes.add("id", sent.get("id"));
        changes.addProperty("handlingOpinions", Store.text(sent, "handlingOpinions"));
        changes.addProperty("path", Store.text(sent, "path"));
        changes.addProperty("status", "2");
        changes.addProperty("statusText", "处理中");
        changes.add("handingUser", call.user.get("id"));
        changes.add("handingUserText", call.user.get("nickname"));
        changes.addProperty("handingTime", LocalDateTime.now().format(Store.TIME));
        store.update(table, changes, call.user);
        call.result(0, "处理成功");
    }
}
