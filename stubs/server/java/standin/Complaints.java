/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: complaints. The generic part
 * (Records) lists the school complaints (api-work/complaintFeedback), their pictures
 * (complaintFeedbackAnnex, by cfId) and replies (complaintFeedbackReply, by cfId), the complaints
 * against suppliers (api-work/supplierComplaints), their pictures (supplierComplaintsAnnex, by scId)
 * and the suppliers' replies (supplierComplaintsReply, by scId), and deletes them. These are the
 * calls whose answer differs:
 *   /api-work/complaintFeedback/updatesta?id=&status=  sets a complaint's status and its name
 *   /api-work/complaintFeedbackReply/save|update       a reply, to a complaint that is there; its
 *                                                      pictures ("file", comma-separated) kept as
 *                                                      urls, its status named from t_base_code:45
 *   /api-work/supplierComplaints/save|update           a complaint against one of the school's
 *                                                      suppliers (named); its pictures kept as
 *                                                      supplierComplaintsAnnex rows, isPath "1"
 *                                                      when it has any
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;

final class Complaints {

    private static final String COMPLAINT = "api-work/complaintFeedback";
    private static final String REPLY = "api-work/complaintFeedbackReply";
    private static final String SUPPLIER_COMPLAINT = "api-work/supplierComplaints";
    private static final String SUPPLIER_COMPLAINT_ANNEX = "api-work/supplierComplaintsAnnex";
    /** A school complaint's statuses: the reply screen marks it 3 when opened, 4 once replied. */
    private static final Map<String, String> COMPLAINT_STATUS = Map.of("0", "未回复", "3", "处理中", "4", "已回复");
    /** A complaint against a supplier is 1 while kept as a draft, 2 once handed in. */
    private static final Map<String, String> SUPPLIER_COMPLAINT_STATUS = Map.of("1", "暂存", "2", "已提交");

    private Complaints() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + COMPLAINT + "/updatesta", call -> status(call, store));
        routes.put("/" + REPLY + "/save", call -> reply(call, store, false));
        routes.put("/" + REPLY + "/update", call -> reply(call, store, true));
        routes.put("/" + SUPPLIER_COMPLAINT + "/save", call -> supplierComplaint(call, store, false));
        routes.put("/" + SUPPLIER_COMPLAINT + "/update", call -> supplierComplaint(call, store, true));
    }

    private static void status(Call call, Store store) throws Exception {
        String status = call.param("status") == null ? "" : call.param("status");
        JsonObject changes = new JsonObject();
        changes.addProperty("id", call.param("id") == null ? "" : call.param("id"));
        changes.addProperty("status", status);
        changes.addProperty("statusName", COMPLAINT_STATUS.get(status));
        if (!COMPLAINT_STATUS.containsKey(status)) {
            call.result(1, "状态不正确");
        } else if (store.update(COMPLAINT, changes, call.user) == null) {
            call.result(1, "投诉不存在");
        } else {
            call.result(0, "修改成功");
        }
    }

    private static void reply(Call call, Store store, boolean update) throws Exception {
        JsonObject reply = call.object();
        if (reply == null) {
            return;
        }
        if (store.find(COMPLAINT, "id", Store.text(reply, "cfId")) == null) {
            call.result(1, "投诉不存在");
            return;
        }
        String file = Store.text(reply, "file");
        reply.remove("file");
        reply.add("urls", file.isEmpty() ? null : new JsonPrimitive(file));
        reply.addProperty("statusName", SelectCache.name(store, "t_base_code:45", Store.text(reply, "status")));
        saved(call, update ? store.update(REPLY, reply, call.user) : store.insert(REPLY, reply, call.user), update);
    }

    private static void supplierComplaint(Call call, Store store, boolean update) throws Exception {
        JsonObject complaint = call.object();
        if (complaint == null) {
            return;
        }
        String supplierId = Store.text(complaint, "supplierId");
        JsonObject supplier = supplierId.matches("\\d+(\\.0+)?") ? store.find("api-user/schoolSupplier", "supplierId",
                new BigDecimal(supplierId).toBigInteger().toString()) : null;
        if (supplier == null || !Store.text(supplier, "organId").equals(Store.text(call.user, "organId"))) {
            call.result(1, "请选择供应商");
            return;
        }
        String file = Store.text(complaint, "file");
        complaint.remove("file");
        complaint.add("supplierId", supplier.get("supplierId"));
        complaint.add("supplierName", supplier.get("supplierName"));
        complaint.addProperty("statusName", SUPPLIER_COMPLAINT_STATUS.getOrDefault(Store.text(complaint, "status"), ""));
        complaint.addProperty("isPath", file.isEmpty() ? "0" : "1");
        JsonObject saved = update ? store.update(SUPPLIER_COMPLAINT, complaint, call.user)
                : store.insert(SUPPLIER_COMPLAINT, complaint, call.user);
        if (saved != null) {
            String id = Store.text(saved, "id");
            for (JsonObject old : store.query(SUPPLIER_COMPLAINT_ANNEX, Map.of("scId", id))) {
                store.delete(SUPPLIER_COMPLAINT_ANNEX, Store.text(old, "id"));
            }
            for (String path : Records.split(file)) {
                JsonObject annex = new JsonObject();
                annex.add("scId", saved.get("id"));
                annex.addProperty("path", path);
                store.insert(SUPPLIER_COMPLAINT_ANNEX, annex, call.user);
            }
        }
        saved(call, saved, update);
    }

    private static void saved(Call call, JsonObject record, boolean update) throws Exception {
        if (record == null) {
            call.result(1, "记录不存在");
            return;
        }
        Records.answer(call, update ? "修改成功" : "保存成功", record);
    }
}
