/*
 * Stand-in for the app's HTTPS server (stubs/server): a plain stand-in for its sign-in service.
 * Issues picture captchas (printing each code on the console), signs users of the store table
 * api-user/users in with username, password (MD5 of MD5, as the app sends it) and captcha, keeps
 * the access tokens it hands out, and answers the signed-in user and the menus their roles
 * (api-user/roles) grant from the tree in api-user/menus.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Auth {

    /** Lit segments a to g of each digit on a seven-segment display. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** deviceId -> the code last shown to it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** access token -> username. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    Auth(Store store) {
        this.store = store;
    }

    /** The user record a live token belongs to, or null. */
    JsonObject user(String token) {
        String username = token == null ? null : tokens.get(token);
        return username == null ? null : store.find("api-user/users", "username", username);
    }

    /** GET /api-auth/validata/code/{deviceId}: a PNG of four new digits. */
    void captcha(Call call) throws Exception {
        String deviceId = call.path.substring(call.path.lastIndexOf('/') + 1);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(deviceId, code);
        StandIn.say("captcha for deviceId " + deviceId + ": " + code);

        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(20, 40, 120));
        for (int i = 0; i < 4; i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 12 + i * 27;
            int y = 6;
            if ((s & 1) != 0) g.fillRect(x, y, 16, 3);
            if ((s & 2) != 0) g.fillRect(x + 14, y, 3, 17);
            if ((s & 4) != 0) g.fillRect(x + 14, y + 15, 3, 17);
            if ((s & 8) != 0) g.fillRect(x, y + 29, 16, 3);
            if ((s & 16) != 0) g.fillRect(x, y + 15, 3, 17);
            if ((s & 32) != 0) g.fillRect(x, y, 3, 17);
            if ((s & 64) != 0) g.fillRect(x, y + 14, 16, 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.bytes(200, "image/png", png.toByteArray());
    }

    /** POST /api-auth/oauth/token with LoginActivity's form fields. */
    void token(Call call) throws Exception {
        Map<String, String> form = Call.form(new String(call.body(), StandardCharsets.UTF_8));
        String code = form.get("deviceId") == null ? null : codes.remove(form.get("deviceId"));
        if (code == null || !code.equals(form.get("validCode"))) {
            refuse(call, 400, "验证码错误");
            return;
        }
        JsonObject user = store.find("api-user/users", "username", form.get("username"));
        if (user == null || !Store.text(user, "password").equals(form.get("password"))) {
            refuse(call, 401, "用户名或密码错误");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, form.get("username"));
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        call.json(200, answer);
    }

    /** The sign-in refusal as LoginActivity reads it: resp_code as text. */
    private static void refuse(Call call, int status, String msg) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("resp_code", String.valueOf(status));
        answer.addProperty("resp_msg", msg);
        call.json(status, answer);
    }

    /** POST /api-auth/oauth/remove/token: ends the token. */
    void logout(Call call) throws Exception {
        tokens.remove(call.token);
        call.result(0, "退出成功");
    }

    /**
     * GET /api-auth/oauth/userinfo: {"user": the user without password, with sysRoles [{id,name}],
     * permissions [text] and its organisation's and canteen's names, "permissions": [{permission}]}.
     */
    void userInfo(Call call) throws Exception {
        JsonObject user = call.user;
        JsonArray sysRoles = new JsonArray();
        Set<String> permissions = new LinkedHashSet<>();
        for (JsonObject role : roles(user)) {
            JsonObject r = new JsonObject();
            r.add("id", role.get("id"));
            r.add("name", role.get("name"));
            sysRoles.add(r);
            role.getAsJsonArray("permissions").forEach(p -> permissions.add(p.getAsString()));
        }
        user.remove("password");
        user.remove("roles");
        user.add("sysRoles", sysRoles);
        JsonArray userPermissions = new JsonArray();
        JsonArray permissionObjects = new JsonArray();
        for (String p : permissions) {
            userPermissions.add(p);
            JsonObject o = new JsonObject();
            o.addProperty("permission", p);
            permissionObjects.add(o);
        }
        user.add("permissions", userPermissions);
        JsonObject organ = store.find("api-user/organ", "id", Store.text(user, "organId"));
        user.addProperty("organName", organ == null ? "" : Store.text(organ, "organName"));
        JsonObject canteen = store.find("api-work/outsourceCompany", "id", Store.text(user, "ocId"));
        user.addProperty("ocName", canteen == null ? "" : Store.text(canteen, "name"));
        JsonObject answer = new JsonObject();
        answer.add("user", user);
        answer.add("permissions", permissionObjects);
        call.json(200, answer);
    }

    /** GET /api-user/menus/current: {"resp_code":0,"datas": the menu tree cut to the user's roles}. */
    void menus(Call call) throws Exception {
        Set<String> urls = new HashSet<>();
        for (JsonObject role : roles(call.user)) {
            role.getAsJsonArray("menus").forEach(u -> urls.add(u.getAsString()));
        }
        Records.answer(call, "", granted(Store.array(store.all("api-user/menus")), urls));
    }

    /** The menus whose url is granted ("*" grants all), and the parents of any of them. */
    private static JsonArray granted(JsonArray menus, Set<String> urls) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : menus) {
            JsonObject menu = e.getAsJsonObject().deepCopy();
            if (menu.has("subMenus")) {
                JsonArray sub = granted(menu.getAsJsonArray("subMenus"), urls);
                menu.add("subMenus", sub);
                if (sub.size() > 0) {
                    kept.add(menu);
                }
            } else if (urls.contains("*") || urls.contains(Store.text(menu, "url"))) {
                kept.add(menu);
            }
        }
        return kept;
    }

    private List<JsonObject> roles(JsonObject user) {
        List<JsonObject> roles = new ArrayList<>();
        if (user.has("roles")) {
            for (JsonElement id : user.getAsJsonArray("roles")) {
                JsonObject role = store.find("api-user/roles", "id", id.getAsString());
                if (role != null) {
                    roles.add(role);
                }
            }
        }
        return roles;
    }
}
