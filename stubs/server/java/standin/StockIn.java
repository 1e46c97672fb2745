/*
 * Stand-in for the app's HTTPS server (stubs/server): stock-in (StockInActivity and the screens it
 * opens). Stock-in rows live in api-work/stockIn with the fields the app sends; numeric fields are
 * kept as numbers (an empty one is left out), foodId comes from tenderingId (the food's id, or for a
 * tendered purchase the api-work/foodTenderingDetail row's food), and totalPrice = price * amount,
 * unifiedAmount = amount * netAmount. A new row has status "1" (in stock) and moneySetType "1"; a
 * delivery awaiting receipt has status "4", a sent-back one "5", and a received one status "1" with
 * the time of receipt as its crtTime. A one-click stock-in (inputType "2") comes with the stock-out
 * (api-work/stockOut, inputType "2") of all of it. Lists add the code names (t_base_code, see
 * SelectCache), the amount's unit and the food's, supplier's and people's names.
 * The click-the-words captcha: three digits drawn at random places on a picture; its token, secret
 * key and the digits' centres are kept, and each is logged as
 * "word captcha {token}: {digit}({x},{y}) …". A captcha save decrypts the points (AES/ECB, the
 * secret key) and needs one point per digit, in order, on each digit; api-user/toSaveUrl (by organ)
 * says whether saves go through it ("0": no). Deleting and reading by id are the generic part's.
 * Also the lookups these screens make: the organ's foods and suppliers, a canteen's workers, the
 * stock-taking check (api-work/stockInventory), and the tendered foods of a purchase type.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class StockIn {

    private static final String TABLE = "api-work/stockIn";
    private static final String WORKERS = "api-work/outsourceCompanyWork";
    /** Fields of a one-click stock-in that its stock-out carries. */
    private static final String[] OUT = {"foodId", "foodBt", "foodMt", "foodSt", "foodAscription", "batch", "price", "amount",
            "amountUnit", "netAmount", "netAmountUnit", "qualityGuaranteePeriod", "depositary", "inputType", "canteensType",
            "organId", "ocId", "area", "cityCode"};
    private static final Set<String> NUMBERS = Set.of("price", "amount", "netAmount", "supplierId", "supplierRating",
            "organId", "ocId", "area", "semester", "delFlag", "foodId", "ftdId", "foodBt", "foodMt", "foodSt");
    /** Lit segments a to g of each digit on a seven-segment display. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int WIDTH = 310, HEIGHT = 155, BOX_W = 30, BOX_H = 44;

    /** A captcha issued and not yet used: its secret key and its digits' centres {digit, x, y}. */
    private static final class Words {
        final String key;
        final List<int[]> places;

        Words(String key, List<int[]> places) {
            this.key = key;
            this.places = places;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Words> captchas = new ConcurrentHashMap<>();

    private StockIn(Store store) {
        this.store = store;
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        StockIn s = new StockIn(store);
        routes.put("/api-work/stockIn/list", s::list);
        routes.put("/api-work/stockIn/appointedSave", call -> s.save(call, false));
        routes.put("/api-work/stockIn/appointedCopySave", call -> s.save(call, false));
        routes.put("/api-work/stockIn/stockInCaptchaSave", call -> s.save(call, true));
        routes.put("/api-work/stockIn/stockInCaptchaCopySave", call -> s.save(call, true));
        routes.put("/api-work/stockIn/update", call -> s.change(call, null, null));
        routes.put("/api-work/stockIn/receiveSave", call -> s.change(call, "4", "1"));
        routes.put("/api-work/stockIn/doBack", call -> s.change(call, "4", "5"));
        routes.put("/api-work/stockIn/doMoneySet", s::moneySet);
        routes.put("/api-work/stockIn/scanReceiveSave", s::scan);
        routes.put("/api-work/stockIn/getEndStockIn", s::last);
        routes.put("/api-work/ipadStockIn/scanGetStockInDetail", s::list);
        routes.put("/api-captcha/captchaValidate/get", s::captcha);
        routes.put("/api-user/index/getToSaveUrl", s::saveUrl);
        routes.put("/api-work/foodTenderingDetail/getFoodSelectList", s::tendered);
        routes.put("/api-work/foodTenderingDetail/getFoodTenderingDetail", s::tender);
    }

    /**
     * GET list (StockInActivity: the user's canteen, filtered by the row fields named and by
     * beginTime/endTime on the day of crtTime) and scanGetStockInDetail (a supplier's deliveries
     * with ids from minId to maxId), and the additive and pesticide lists (flag, see
     * SafetyRecords.flagged); paged by page and limit.
     */
    private void list(Call call) throws Exception {
        Map<String, String> filters = Records.filters(call, "beginTime", "endTime", "minId", "maxId", "flag");
        if (call.path.endsWith("/list")) {
            filters.put("ocId", Store.text(call.user, "ocId"));
        }
        String begin = value(call.param("beginTime")), end = value(call.param("endTime"));
        long min = number(call.param("minId"), Long.MIN_VALUE), max = number(call.param("maxId"), Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : store.query(TABLE, filters)) {
            long id = r.get("id").getAsLong();
            if (Records.within(Store.text(r, "crtTime"), begin, end)
                    && id >= min && id <= max && SafetyRecords.flagged(store, r, call.param("flag"))) {
                found.add(texts(r));
            }
        }
        Records.listed(call, found);
    }

    /** POST appointedSave / appointedCopySave, and the captcha saves (with captchaExp). */
    private void save(Call call, boolean captcha) throws Exception {
        JsonObject row = call.object();
        if (row == null) {
            return;
        }
        if (captcha) {
            JsonElement exp = row.remove("captchaExp");
            if (exp == null || !exp.isJsonObject() || !checked(exp.getAsJsonObject())) {
                call.result(1, "验证码校验失败");
                return;
            }
        }
        String refusal = fill(row);
        if (refusal != null) {
            call.result(1, refusal);
            return;
        }
        row.addProperty("status", "1");
        if (value(Store.text(row, "moneySetType")).isEmpty()) {
            row.addProperty("moneySetType", "1");
        }
        Records.answer(call, "保存成功", texts(oneClick(store.insert(TABLE, row, call.user), call.user)));
    }

    /**
     * POST update, receiveSave, doBack: the body's fields (with its "id") set on the row; a row
     * that must be in state {@code from} (a delivery awaiting receipt) is then put in state
     * {@code to}.
     */
    private void change(Call call, String from, String to) throws Exception {
        JsonElement body = call.json();
        JsonObject row = body != null && body.isJsonObject()
                ? store.find(TABLE, "id", Store.text(body.getAsJsonObject(), "id")) : null;
        if (row == null) {
            call.result(1, "记录不存在");
            return;
        }
        if (from != null && !Store.text(row, "status").equals(from)) {
            call.result(1, "该配送单已处理");
            return;
        }
        body.getAsJsonObject().entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        String refusal = fill(row);
        if (refusal != null) {
            call.result(1, refusal);
            return;
        }
        if (to != null) {
            row.addProperty("status", to);
        }
        if ("1".equals(to)) {
            row.addProperty("crtTime", LocalDateTime.now().format(Store.TIME));
        }
        JsonObject saved = store.update(TABLE, row, call.user);
        Records.answer(call, to == null ? "修改成功" : to.equals("5") ? "驳回成功" : "收货成功", texts("1".equals(to) ? oneClick(saved, call.user) : saved));
    }

    /** The stock-in; when it is a one-click one (inputType "2"), its stock-out of all of it is saved. */
    private JsonObject oneClick(JsonObject in, JsonObject user) {
        if (Store.text(in, "inputType").equals("2")) {
            JsonObject out = new JsonObject();
            for (String field : OUT) {
                if (in.has(field)) {
                    out.add(field, in.get(field));
                }
            }
            out.add("stockId", in.get("id"));
            store.insert("api-work/stockOut", out, user);
        }
        return in;
    }

    /** POST doMoneySet {stockInId, moneySetType}. */
    private void moneySet(Call call) throws Exception {
        JsonElement body = call.json();
        JsonObject set = new JsonObject();
        if (body != null && body.isJsonObject()) {
            set.addProperty("id", Store.text(body.getAsJsonObject(), "stockInId"));
            set.addProperty("moneySetType", Store.text(body.getAsJsonObject(), "moneySetType"));
        }
        JsonObject row = store.update(TABLE, set, call.user);
        if (row == null) {
            call.result(1, "记录不存在");
        } else {
            Records.answer(call, "结算成功", texts(row));
        }
    }

    /** GET scanReceiveSave?id=: the 13-digit code on a delivery slip is its row's id, zero-padded. */
    private void scan(Call call) throws Exception {
        JsonObject row = store.find(TABLE, "id", String.valueOf(number(call.param("id"), -1)));
        if (row == null) {
            call.result(1, "未找到该配送单");
        } else if (!Store.text(row, "status").equals("4")) {
            call.result(1, "该配送单已收货");
        } else {
            Records.answer(call, "", texts(row));
        }
    }

    /** GET getEndStockIn?foodId=: the newest stock-in of that food (of any, when empty) in the user's canteen. */
    private void last(Call call) throws Exception {
        Map<String, String> filters = new HashMap<>();
        filters.put("foodId", value(call.param("foodId")));
        filters.put("ocId", Store.text(call.user, "ocId"));
        filters.put("status", "1");
        List<JsonObject> rows = store.query(TABLE, filters);
        Records.answer(call, "", rows.isEmpty() ? JsonNull.INSTANCE : texts(rows.get(0)));
    }

    /** Numeric fields as numbers, foodId from tenderingId, the totals; or why the row is refused. */
    private String fill(JsonObject row) {
        for (String field : NUMBERS) {
            String v = value(Store.text(row, field));
            if (v.isEmpty()) {
                row.remove(field);
            } else if (v.matches("-?\\d+(\\.\\d+)?")) {
                row.addProperty(field, new BigDecimal(v));
            } else {
                return "数据格式错误: " + field;
            }
        }
        String tendering = value(Store.text(row, "tenderingId"));
        if (tendering.matches("\\d+")) {
            if (SelectCache.name(store, "t_base_code:28", Store.text(row, "purchaseMode")).equals("非招标")) {
                row.addProperty("foodId", Long.parseLong(tendering));
            } else {
                row.addProperty("ftdId", Long.parseLong(tendering));
                JsonObject detail = store.find("api-work/foodTenderingDetail", "id", tendering);
                if (detail != null) {
                    row.add("foodId", detail.get("foodId"));
                }
            }
        }
        if (store.find("api-user/foodInfo", "foodId", Store.text(row, "foodId")) == null) {
            return "食材不存在";
        }
        double price = row.has("price") ? row.get("price").getAsDouble() : 0;
        double amount = row.has("amount") ? row.get("amount").getAsDouble() : 0;
        double net = row.has("netAmount") ? row.get("netAmount").getAsDouble() : 0;
        row.addProperty("totalPrice", Math.round(price * amount * 100) / 100.0);
        row.addProperty("unifiedAmount", Math.round(amount * net * 100) / 100.0);
        row.addProperty("unifiedUnit", Store.text(row, "netAmountUnit"));
        return null;
    }

    /** The row with the names the screens show. */
    private JsonObject texts(JsonObject r) {
        String[][] codes = {{"status", "41"}, {"moneySetType", "30"}, {"purchaseMode", "28"}, {"storageMethod", "31"},
                {"amountUnit", "13"}, {"netAmountUnit", "12"}, {"foodAscription", "72"}};
        for (String[] c : codes) {
            r.addProperty(c[0] + "Text", SelectCache.name(store, "t_base_code:" + c[1], Store.text(r, c[0])));
        }
        JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(r, "foodId"));
        r.addProperty("foodName", food == null ? "" : Store.text(food, "foodName"));
        r.addProperty("foodUnitName", Store.text(r, "amountUnitText"));
        JsonObject supplier = store.find("api-user/schoolSupplier", "supplierId", Store.text(r, "supplierId"));
        r.addProperty("supplierName", supplier == null ? "" : Store.text(supplier, "supplierName"));
        r.addProperty("purchaserName", Records.name(store, WORKERS, r, "purchaser", "name"));
        r.addProperty("depositaryName", Records.name(store, WORKERS, r, "depositary", "name"));
        r.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", r, "ocId", "name"));
        r.addProperty("organName", Records.name(store, "api-user/organ", r, "organId", "organName"));
        return r;
    }

    /** POST captchaValidate/get: a new click-the-words captcha. */
    private void captcha(Call call) throws Exception {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 242, 250));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
        }
        List<int[]> places = new ArrayList<>();
        List<Integer> digits = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
        StringBuilder logged = new StringBuilder();
        JsonArray words = new JsonArray();
        while (places.size() < 3) {
            int x = random.nextInt(WIDTH - BOX_W), y = random.nextInt(HEIGHT - BOX_H);
            if (places.stream().anyMatch(p -> Math.abs(p[1] - x - BOX_W / 2) < BOX_W + 4 && Math.abs(p[2] - y - BOX_H / 2) < BOX_H + 4)) {
                continue;
            }
            int digit = digits.remove(random.nextInt(digits.size()));
            g.setColor(new Color(20 + random.nextInt(60), 40, 100 + random.nextInt(100)));
            drawDigit(g, digit, x + 5, y + 4);
            places.add(new int[]{digit, x + BOX_W / 2, y + BOX_H / 2});
            words.add(String.valueOf(digit));
            logged.append(' ').append(digit).append('(').append(x + BOX_W / 2).append(',').append(y + BOX_H / 2).append(')');
        }
        g.dispose();
        String token = UUID.randomUUID().toString().replace("-", "");
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        captchas.put(token, new Words(key, places));
        StandIn.say("word captcha " + token + ":" + logged);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject data = new JsonObject();
        data.addProperty("originalImageBase64", Base64.getEncoder().encodeToString(png.toByteArray()));
        data.addProperty("token", token);
        data.addProperty("secretKey", key);
        data.add("wordList", words);
        JsonObject answer = new JsonObject();
        answer.addProperty("repCode", "0000");
        answer.addProperty("success", true);
        answer.add("repData", data);
        call.json(200, answer);
    }

    /** A 20 x 36 seven-segment digit with its top left corner at x, y. */
    private static void drawDigit(Graphics2D g, int digit, int x, int y) {
        int s = SEGMENTS[digit];
        if ((s & 1) != 0) g.fillRect(x, y, 20, 4);
        if ((s & 2) != 0) g.fillRect(x + 16, y, 4, 19);
        if ((s & 4) != 0) g.fillRect(x + 16, y + 17, 4, 19);
        if ((s & 8) != 0) g.fillRect(x, y + 32, 20, 4);
        if ((s & 16) != 0) g.fillRect(x, y + 17, 4, 19);
        if ((s & 32) != 0) g.fillRect(x, y, 4, 19);
        if ((s & 64) != 0) g.fillRect(x, y + 16, 20, 4);
    }

    /** Whether captchaExp's points, decrypted with its captcha's key, hit its digits in order (once per captcha). */
    private boolean checked(JsonObject exp) {
        Words words = captchas.remove(Store.text(exp, "token"));
        if (words == null) {
            return false;
        }
        JsonArray points;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(words.key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(Store.text(exp, "pointJson")));
            points = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (Exception notOurs) {
            return false;
        }
        if (points.size() != words.places.size()) {
            return false;
        }
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i).getAsJsonObject();
            int[] place = words.places.get(i);
            if (Math.abs(p.get("x").getAsDouble() - place[1]) > BOX_W / 2.0 || Math.abs(p.get("y").getAsDouble() - place[2]) > BOX_H / 2.0) {
                return false;
            }
        }
        return true;
    }

    /**
     * GET getFoodSelectList?tenderingType=[&supplierId=]: the tendered foods (api-work/foodTenderingDetail,
     * under an api-work/foodTenderingInfo of that type, and supplier, in the user's organ) as {id, name}.
     */
    private void tendered(Call call) throws Exception {
        JsonArray found = new JsonArray();
        for (JsonObject detail : store.all("api-work/foodTenderingDetail")) {
            JsonObject info = store.find("api-work/foodTenderingInfo", "id", Store.text(detail, "ftiId"));
            JsonObject food = store.find("api-user/foodInfo", "foodId", Store.text(detail, "foodId"));
            if (info != null && food != null && Store.text(info, "organId").equals(Store.text(call.user, "organId"))
                    && Store.text(info, "tenderingType").equals(value(call.param("tenderingType")))
                    && (value(call.param("supplierId")).isEmpty() || Store.text(info, "supplierId").equals(call.param("supplierId")))) {
                JsonObject item = new JsonObject();
                item.add("id", detail.get("id"));
                item.add("name", food.get("foodName"));
                found.add(item);
            }
        }
        Records.answer(call, "", found);
    }

    /** GET getFoodTenderingDetail?detailId=: the tendered price and units, and the tender's supplier. */
    private void tender(Call call) throws Exception {
        JsonObject detail = store.find("api-work/foodTenderingDetail", "id", value(call.param("detailId")));
        JsonObject info = detail == null ? null : store.find("api-work/foodTenderingInfo", "id", Store.text(detail, "ftiId"));
        if (info == null) {
            call.result(1, "记录不存在");
            return;
        }
        detail.addProperty("amountUnitText", SelectCache.name(store, "t_base_code:13", Store.text(detail, "amountUnit")));
        detail.addProperty("netAmountUnitText", SelectCache.name(store, "t_base_code:12", Store.text(detail, "netAmountUnit")));
        detail.add("supplierId", info.get("supplierId"));
        Records.answer(call, "", detail);
    }

    /** GET getToSaveUrl: "0" saves after a plain confirmation, else after the words captcha (api-user/toSaveUrl of the user's organ). */
    private void saveUrl(Call call) throws Exception {
        JsonObject setting = store.find("api-user/toSaveUrl", "organId", Store.text(call.user, "organId"));
        Records.answer(call, "", new JsonPrimitive(setting == null ? "0" : Store.text(setting, "saveUrl")));
    }

    private static String value(String s) {
        return s == null || s.equals("null") ? "" : s.trim();
    }

    private static long number(String s, long otherwise) {
        return s != null && s.matches("\\d{1,18}") ? Long.parseLong(s) : otherwise;
    }
}
