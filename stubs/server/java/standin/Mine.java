/*
 * Stand-in for the app's HTTPS server (stubs/server): the endpoints of the me tab. The signed-in
 * user changes their own row of api-user/users (name, phone, sex, head picture) and their password
 * (kept as MD5 of MD5, as the sign-in compares it).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

final class Mine {

    private static final String[] OWN_FIELDS = {"nickname", "mobilePhone", "sex", "headImgPath"};

    private Mine() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/api-user/users/me", call -> me(call, store));
        routes.put("/api-user/users/password", call -> password(call, store));
    }

    /** PUT /api-user/users/me: ChangeUserInfoActivity's fields set on the caller's own row. */
    private static void me(Call call, Store store) throws Exception {
        JsonObject body = call.object();
        if (body == null) {
            return;
        }
        JsonObject changes = new JsonObject();
        changes.add("id", call.user.get("id"));
        for (String field : OWN_FIELDS) {
            if (body.has(field)) {
                changes.add(field, body.get(field));
            }
        }
        JsonObject user = store.update("api-user/users", changes, call.user);
        user.remove("password");
        Records.answer(call, "修改成功", user);
    }

    /**
     * PUT /api-user/users/password: ChangePasswordActivity sends the old and the new password as
     * typed; the old one must match the row, the new one is stored as the sign-in will send it.
     */
    private static void password(Call call, Store store) throws Exception {
        JsonElement body = call.json();
        JsonObject form = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String oldPassword = Store.text(form, "oldPassword");
        String newPassword = Store.text(form, "newPassword");
        if (!md5(md5(oldPassword)).equals(Store.text(call.user, "password"))) {
            call.result(1, "原密码错误");
            return;
        }
        if (newPassword.isEmpty()) {
            call.result(1, "新密码不能为空");
            return;
        }
        JsonObject changes = new JsonObject();
        changes.add("id", call.user.get("id"));
        changes.addProperty("password", md5(md5(newPassword)));
        store.update("api-user/users", changes, call.user);
        call.result(0, "修改成功");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
