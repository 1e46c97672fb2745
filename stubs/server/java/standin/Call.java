/*
 * Stand-in for the app's HTTPS server (stubs/server): one call to it, with its query parameters,
 * body, the signed-in user (from access_token) and the ways to answer it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

final class Call {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpExchange exchange;
    final String method;
    /** The decoded path, e.g. /api-work/stockIn/list. */
    final String path;
    /** The decoded query parameters; the app does not encode them, so decoding is lenient. */
    final Map<String, String> query;
    String token;
    /** The signed-in user's record (api-user/users), null on the two open calls. */
    JsonObject user;
    private byte[] body;

    Call(HttpExchange exchange) {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = form(exchange.getRequestURI().getRawQuery());
    }

    String param(String name) {
        return query.get(name);
    }

    byte[] body() throws IOException {
        if (body == null) {
            body = exchange.getRequestBody().readAllBytes();
        }
        return body;
    }

    /** The body as JSON, or null when it is empty or not JSON. */
    JsonElement json() throws IOException {
        try {
            JsonElement e = JsonParser.parseString(new String(body(), StandardCharsets.UTF_8));
            return e.isJsonNull() ? null : e;
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** The body as a JSON object; null, after refusing the call as no JSON (resp_code 1), when it is none. */
    JsonObject object() throws IOException {
        JsonElement body = json();
        if (body == null || !body.isJsonObject()) {
            result(1, "请求内容不是JSON");
            return null;
        }
        return body.getAsJsonObject();
    }

    /** Parses a=1&b=2 (a query or a form body). */
    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException raw) {
            return s;
        }
    }

    void json(int status, Object answer) throws IOException {
        bytes(status, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers {"resp_code": status, "resp_msg": msg} with that HTTP status. */
    void refuse(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", status);
        o.addProperty("resp_msg", msg);
        try {
            json(status, o);
        } catch (IOException | IllegalStateException alreadyAnswered) {
            StandIn.log("could not answer " + status + ": " + alreadyAnswered);
        }
    }

    /** Answers {"resp_code": code, "resp_msg": msg} with HTTP 200. */
    void result(int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", code);
        o.addProperty("resp_msg", msg);
        json(200, o);
    }

    void bytes(int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    void file(Path file) throws IOException {
        String type = Files.probeContentType(file);
        bytes(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }
}
