/*
 * Stand-in for the app's HTTPS server (stubs/server), not part of the app: the stock of the
 * canteens and the stock-outs taken from it (StockOutActivity, AddStockOutActivity,
 * StockOutListActivity, StockOutDetailActivity, StockManagerActivity), and the food and staff
 * lists those screens pick from.
 * The stock is worked out on each call from the store: every stock-in (api-work/stockIn) that has
 * come in (status 1; 4 awaits receipt, 5 was sent back) is one stock row under the stock-in's id;
 * what is left of it is its amount less the amounts of the stock-outs (api-work/stockOut) whose
 * stockId names it. Texts of codes come from the select-cache table t_base_code (see SelectCache).
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Stock {

    private static final String IN = "api-work/stockIn";
    private static final String OUT = "api-work/stockOut";
    private static final String WORKERS = "api-work/outsourceCompanyWork";
    /** Fields of a stock-in that its stock row keeps. */
    private static final String[] KEPT = {"organId", "area", "cityCode", "ocId", "canteensType", "foodId", "foodBt",
            "foodMt", "foodSt", "foodAscription", "batch", "price", "qualityGuaranteePeriod", "amountUnit",
            "netAmountUnit", "storageMethod", "crtUser", "crtTime", "updUser", "updTime", "delFlag"};
    /** Fields of a stock that a stock-out taken from it carries. */
    private static final String[] TAKEN = {"foodId", "foodBt", "foodMt", "foodSt", "foodAscription"};

    private Stock() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/api-work/stock/list", call -> stockList(call, store));
        routes.put("/api-work/stock/getStockByCnd", call -> {
            JsonObject stock = stock(store, call.param("id"));
            if (stock == null) {
                call.result(1, "库存不存在");
            } else {
                Records.answer(call, "", stock);
            }
        });
        routes.put("/api-work/stockOut/list", call -> outList(call, store));
        routes.put("/api-work/stockOut/foodSave", call -> save(call, store, false));
        routes.put("/api-work/stockOut/update", call -> save(call, store, true));
        routes.put("/api-work/stockOut/getEndStockOut", call -> lastOut(call, store));
        routes.put("/api-work/stockInventory/inventoryOrNot", call -> {
            Map<String, String> running = new HashMap<>();
            running.put("ocId", call.param("ocId"));
            running.put("status", "1");
            boolean counting = !blank(call.param("ocId")) && !store.query("api-work/stockInventory", running).isEmpty();
            call.result(counting ? 1 : 0, counting ? "正在盘点中" : "");
        });
        routes.put("/api-user/index/findFoodInfoByOrganId", call -> foods(call, store));
        routes.put("/api-user/index/findFoodInfoByOrganIdToList", call -> foods(call, store));
        routes.put("/api-work/outsourceCompanyWork/getWorker", call -> workers(call, store));
        routes.put("/api-work/outsourceCompanyWork/getByOcId", call -> workers(call, store));
    }

    /** Every stock row, newest stock-in first. */
    private static List<JsonObject> stocks(Store store) {
        Map<String, BigDecimal> taken = new HashMap<>();
        for (JsonObject out : store.all(OUT)) {
            taken.merge(Store.text(out, "stockId"), number(out, "amount"), BigDecimal::add);
        }
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonObject in : store.all(IN)) {
            if (!Store.text(in, "status").equals("1")) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.add("id", in.get("id"));
            s.add("siId", in.get("id"));
            for (String field : KEPT) {
                if (!Store.text(in, field).isEmpty()) {
                    s.add(field, in.get(field));
                }
            }
            BigDecimal left = number(in, "amount").subtract(taken.getOrDefault(Store.text(in, "id"), BigDecimal.ZERO));
            s.addProperty("stockAmount", left);
            s.addProperty("stockNetAmount", number(in, "netAmount").intValue());
            s.addProperty("status", left.signum() > 0 ? "1" : "2");
            s.addProperty("foodName", foodName(store, in));
            s.addProperty("statusText", code(store, "60", Store.text(s, "status")));
            s.addProperty("amountUnitText", code(store, "13", Store.text(in, "amountUnit")));
            s.addProperty("foodUnitName", code(store, "13", Store.text(in, "amountUnit")));
            s.addProperty("netAmountUnitText", code(store, "12", Store.text(in, "netAmountUnit")));
            s.addProperty("storageMethodText", code(store, "31", Store.text(in, "storageMethod")));
            s.addProperty("foodAscriptionText", code(store, "72", Store.text(in, "foodAscription")));
            names(store, s);
            s.addProperty("ocAndTypeName", Store.text(s, "ocName"));
            stocks.add(s);
        }
        stocks.sort(Comparator.comparingLong((JsonObject r) -> r.get("id").getAsLong()).reversed());
        return stocks;
    }

    private static JsonObject stock(Store store, String id) {
        for (JsonObject s : stocks(store)) {
            if (Store.text(s, "id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    /**
     * GET stock/list: filtered by canteensType, status, foodId and foodAscription (equal where
     * given), by the day of the stock-in (beginTime, endTime) and, with notExpired=1, to those whose
     * quality guarantee period has not passed.
     */
    private static void stockList(Call call, Store store) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonObject s : stocks(store)) {
            if (equal(call, s, "canteensType", "status", "foodId", "foodAscription") && inDays(call, s)
                    && (!"1".equals(call.param("notExpired")) || Store.text(s, "qualityGuaranteePeriod").isEmpty()
                    || Store.text(s, "qualityGuaranteePeriod").compareTo(today) >= 0)) {
                found.add(s);
            }
        }
        Records.listed(call, found);
    }

    /**
     * GET stockOut/list: the stored filters as the generic list has them, the day of the stock-out
     * and, for the additives' list, the flag (see SafetyRecords.flagged).
     */
    private static void outList(Call call, Store store) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject out : store.query(OUT, Records.filters(call, "beginTime", "endTime", "flag"))) {
            if (inDays(call, out) && SafetyRecords.flagged(store, out, call.param("flag"))) {
                found.add(described(store, out));
            }
        }
        Records.listed(call, found);
    }

    /** A stock-out with the texts of its codes and the names of its food, people and canteen. */
    private static JsonObject described(Store store, JsonObject out) {
        out.addProperty("foodName", foodName(store, out));
        out.addProperty("amountUnitText", code(store, "13", Store.text(out, "amountUnit")));
        out.addProperty("foodUnitName", code(store, "13", Store.text(out, "amountUnit")));
        out.addProperty("netAmountUnitText", code(store, "12", Store.text(out, "netAmountUnit")));
        out.addProperty("foodAscriptionText", code(store, "72", Store.text(out, "foodAscription")));
        out.addProperty("collarUserName", Records.name(store, WORKERS, out, "collarUser", "name"));
        out.addProperty("depositaryName", Records.name(store, WORKERS, out, "depositary", "name"));
        names(store, out);
        return out;
    }

    /**
     * POST stockOut/foodSave and stockOut/update: takes the amount out of the stock named by
     * stockId (the food is the stock's), refusing an amount that is not positive or more than is
     * left (an update may take again what its record already took from the same stock).
     */
    private static void save(Call call, Store store, boolean update) throws Exception {
        JsonObject out = call.object();
        if (out == null) {
            return;
        }
        JsonObject old = update ? store.find(OUT, "id", Store.text(out, "id")) : null;
        if (update && old == null) {
            call.result(1, "记录不存在");
            return;
        }
        JsonObject stock = stock(store, Store.text(out, "stockId"));
        if (stock == null) {
            call.result(1, "请选择食品库存");
            return;
        }
        BigDecimal amount = number(out, "amount");
        boolean same = old != null && Store.text(old, "stockId").equals(Store.text(out, "stockId"));
        BigDecimal left = number(stock, "stockAmount").add(same ? number(old, "amount") : BigDecimal.ZERO);
        if (amount.signum() <= 0) {
            call.result(1, "请输入出库数量");
            return;
        }
        if (amount.compareTo(left) > 0) {
            call.result(1, "出库数量不能大于库存数量");
            return;
        }
        for (String field : TAKEN) {
            out.remove(field);
            if (stock.has(field)) {
                out.add(field, stock.get(field));
            }
        }
        Records.answer(call, "保存成功", update ? store.update(OUT, out, call.user) : store.insert(OUT, out, call.user));
    }

    /** GET stockOut/getEndStockOut: the last stock-out of the user's canteen (of foodId if given), or null. */
    private static void lastOut(Call call, Store store) throws Exception {
        Map<String, String> filters = new HashMap<>();
        filters.put("ocId", Store.text(call.user, "ocId"));
        filters.put("foodId", call.param("foodId"));
        List<JsonObject> outs = store.query(OUT, filters);
        Records.answer(call, "", outs.isEmpty() ? null : described(store, outs.get(0)));
    }

    /** GET index/findFoodInfoByOrganId[ToList]: the foods of the user's organisation. */
    private static void foods(Call call, Store store) throws Exception {
        Map<String, String> filters = new HashMap<>();
        filters.put("organId", Store.text(call.user, "organId"));
        Records.answer(call, "", Store.array(store.query("api-user/foodInfo", filters)));
    }

    /**
     * GET outsourceCompanyWork/getWorker and getByOcId: the staff of the canteen ocId (else the
     * user's own), and the one (workerId) or ones (workerIds, comma-separated) a record names even
     * when they work elsewhere.
     */
    private static void workers(Call call, Store store) throws Exception {
        String ocId = blank(call.param("ocId")) ? Store.text(call.user, "ocId") : call.param("ocId");
        String ids = call.param("workerIds") + "," + call.param("workerId");
        List<String> named = List.of(ids.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : store.all(WORKERS)) {
            if (Store.text(w, "ocId").equals(ocId) || named.contains(Store.text(w, "id"))) {
                found.add(w);
            }
        }
        Records.answer(call, "", Store.array(found));
    }

    private static String foodName(Store store, JsonObject record) {
        JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(record, "foodId"));
        return food == null ? Store.text(record, "foodName") : Store.text(food, "foodName");
    }

    /** Sets the names of the record's organisation and canteen. */
    private static void names(Store store, JsonObject record) {
        record.addProperty("organName", Records.name(store, "api-user/organ", record, "organId", "organName"));
        record.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", record, "ocId", "name"));
    }

    /** The name of a code of one type in the select-cache table t_base_code, "" when none. */
    private static String code(Store store, String type, String code) {
        return SelectCache.name(store, "t_base_code:" + type, code);
    }

    private static BigDecimal number(JsonObject record, String field) {
        try {
            return new BigDecimal(Store.text(record, field));
        } catch (NumberFormatException notNumber) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Whether the record's fields equal the non-empty query parameters of those names. */
    private static boolean equal(Call call, JsonObject record, String... fields) {
        for (String field : fields) {
            String wanted = call.param(field);
            if (!blank(wanted) && !wanted.equals(Store.text(record, field))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the day of the record's crtTime lies within beginTime and endTime, where given. */
    private static boolean inDays(Call call, JsonObject record) {
        String begin = call.param("beginTime"), end = call.param("endTime");
        return Records.within(Store.text(record, "crtTime"), blank(begin) ? "" : begin, blank(end) ? "" : end);
    }
}
