/*
 * Stand-in for the app's HTTPS server (stubs/server): the special endpoints of the experience
 * exchange and the reminders. Articles (api-work/experienceExchange) and their replies
 * (api-work/acReply) are listed, changed and deleted by the generic Records part; saved here, they
 * are stamped with the author's name and organisation, as the lists show them. An article's
 * attachments are its comma-joined "file" paths. A reminder (api-supervise/remindInfo) has status
 * "1" unseen or "2" seen (t_base_code type 67); examining it marks it seen by the user, the first
 * time with the time and name.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ExchangeRemind {

    private static final String ARTICLES = "api-work/experienceExchange";
    private static final String REMINDERS = "api-supervise/remindInfo";

    private ExchangeRemind() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + ARTICLES + "/save", call -> save(call, store, ARTICLES, "title", "请输入标题"));
        routes.put("/api-work/acReply/save", call -> save(call, store, "api-work/acReply", "replyContent", "请输入内容"));
        routes.put("/api-work/experienceExchangeAnnex/list", call -> annexes(call, store));
        routes.put("/" + REMINDERS + "/examine", call -> examine(call, store));
    }

    /** POST …/save, body: the record; refused when the required field is empty. */
    private static void save(Call call, Store store, String table, String required, String refusal) throws Exception {
        JsonElement body = call.json();
        JsonObject record = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (Store.text(record, required).trim().isEmpty()) {
            call.result(1, refusal);
            return;
        }
        record.add("crtUserName", call.user.get("nickname"));
        record.addProperty("organName", Records.name(store, "api-user/organ", call.user, "organId", "organName"));
        Records.answer(call, "保存成功", store.insert(table, record, call.user));
    }

    /** GET …/experienceExchangeAnnex/list?eeId: {"code":0,"count":N,"data":[{"eeId":…,"path":…}]}. */
    private static void annexes(Call call, Store store) throws Exception {
        JsonObject article = store.find(ARTICLES, "id", call.param("eeId"));
        List<JsonObject> data = new ArrayList<>();
        for (String path : Records.split(article == null ? "" : Store.text(article, "file"))) {
            JsonObject annex = new JsonObject();
            annex.add("eeId", article.get("id"));
            annex.addProperty("path", path);
            data.add(annex);
        }
        Records.listed(call, data);
    }

    /** POST …/remindInfo/examine, body: the reminder. */
    private static void examine(Call call, Store store) throws Exception {
        JsonElement body = call.json();
        String id = body != null && body.isJsonObject() ? Store.text(body.getAsJsonObject(), "id") : "";
        JsonObject reminder = store.find(REMINDERS, "id", id);
        if (reminder == null) {
            call.result(1, "提醒信息不存在");
            return;
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("id", id);
        changes.addProperty("status", "2");
        changes.addProperty("statusText", "已查看");
        if (Store.text(reminder, "firstSeeTime").isEmpty()) {
            changes.addProperty("firstSeeTime", LocalDateTime.now().format(Store.TIME));
            changes.add("firstSeeUser", call.user.get("id"));
            changes.add("firstSeeUserName", call.user.get("nickname"));
        }
        store.update(REMINDERS, changes, call.user);
        call.result(0, "查看成功");
    }
}
