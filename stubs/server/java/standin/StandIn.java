/*
 * Stand-in for the app's HTTPS server (https://canteen.example:9200), which cannot be had here.
 * Not part of the app: scripts/standin.sh compiles and runs it in its own JVM for the tests.
 * This file starts the TLS server, checks the access token of each call and hands the call to
 * the handler registered for its path, else to the generic record store (Records).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {

    /** A handler for one path (or, for a key ending in "*", for every path starting with it). */
    interface Handler {
        void handle(Call call) throws Exception;
    }

    /** The password of target/standin/server.p12, which scripts/android-res.sh makes. */
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** The routes that need no access token (the app asks for the new version's APK without one). */
    private static final Set<String> OPEN = Set.of("/api-auth/validata/code/*", "/api-auth/oauth/token",
            "/api-file/downloadApk");
    private static PrintStream log;

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Auth auth;
    private final Records records;

    StandIn(Store store, Path dir) {
        auth = new Auth(store);
        records = new Records(store);
        FileStore files = new FileStore(dir.resolve("files"));
        routes.put("/api-auth/validata/code/*", auth::captcha);
        routes.put("/api-auth/oauth/token", auth::token);
        // Special endpoints. Each module of the app keeps its own in a class of its own with a
        // static register(routes, store) method, called here, e.g. Home.register(routes, store);
        // a handler is routes.put("/api-work/stockIn/getStockInInfo", call -> ...).
        routes.put("/api-auth/oauth/userinfo", auth::userInfo);
        routes.put("/api-auth/oauth/remove/token", auth::logout);
        routes.put("/api-user/menus/current", auth::menus);
        routes.put("/api-file/uploadFile", files::upload);
        routes.put("/api-file/download", files::download);
        routes.put("/api-file/getFile", files::getFile);
        routes.put("/api-file/downloadApk", files::downloadApk);
        routes.put("/api-fileNode-*", files::node);
        SelectCache.register(routes, store);
        MenusStaffTenders.register(routes, store);
        Home.register(routes, store);
        Mine.register(routes, store);
        Warnings.register(routes, store);
        Stock.register(routes, store);
        Recipes.register(routes, store);
        AccompanySample.register(routes, store);
        StockIn.register(routes, store);
        TrainingRecords.register(routes, store);
        SafetyRecords.register(routes, store);
        ExchangeRemind.register(routes, store);
        Complaints.register(routes, store);
        SafetyChecks.register(routes, store);
        Finance.register(routes, store);
    }

    /** Args: ip port keystore seed.json workDir mavenPid */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Paths.get(args[4]);
        log = new PrintStream(new FileOutputStream(dir.resolve("server.log").toFile(), true), true, "UTF-8");
        StandIn standIn = new StandIn(new Store(Paths.get(args[3])), dir);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[2]))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(args[0], Integer.parseInt(args[1])), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", standIn::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> say("stand-in stopped")));

        // Exit with the Maven process that started us, however it ends.
        long parent = Long.parseLong(args[5]);
        ProcessHandle.of(parent).ifPresentOrElse(p -> p.onExit().thenRun(() -> System.exit(0)),
                () -> System.exit(0));
        Files.write(dir.resolve("ready"), args[5].getBytes(StandardCharsets.UTF_8));
        say("stand-in listening on https://" + args[0] + ":" + args[1] + " (log: " + dir.resolve("server.log") + ")");
    }

    private void serve(HttpExchange exchange) {
        Call call = null;
        try {
            call = new Call(exchange);
            String route = route(call.path);
            if (route == null || !OPEN.contains(route)) {
                call.token = call.param("access_token");
                if (call.token == null) {
                    call.token = call.param("accessToken");
                }
                call.user = auth.user(call.token);
                if (call.user == null) {
                    call.refuse(401, "登录已失效，请重新登录");
                    return;
                }
            }
            if (route != null) {
                routes.get(route).handle(call);
            } else if (!records.handle(call)) {
                log("NO ENDPOINT " + call.method + " " + call.path);
                call.refuse(404, "stand-in has no endpoint " + call.method + " " + call.path);
            }
        } catch (Exception e) {
            e.printStackTrace(log);
            if (call != null) {
                call.refuse(500, String.valueOf(e));
            }
        } finally {
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                    + exchange.getResponseCode());
            exchange.close();
        }
    }

    /** The key of the route that serves a path, or null. */
    private String route(String path) {
        if (routes.containsKey(path)) {
            return path;
        }
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return key;
            }
        }
        return null;
    }

    /** Writes a line to the log file. */
    static void log(String line) {
        log.println(LocalDateTime.now() + " " + line);
    }

    /** Writes a line to the console and the log file. */
    static void say(String line) {
        System.out.println("[stand-in] " + line);
        log(line);
    }
}
