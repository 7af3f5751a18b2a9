package com.nd.he.box.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's backend hosts, which can't be had: one plain HTTP server on 127.0.0.1:18480
 * (AppConfig.SERVER_HOST) with the content server (/gql/), the game-account server (/game/), the live
 * video list (/video/), the Qiniu upload endpoint (/qiniu/), the uploaded files and placeholder art (/files/), the
 * weekly-free-heroes file (/free/), the feedback service (/feedback/), the commplatform SDK's account server
 * (/UP.aspx, /commonpay/pay.aspx, /GP.ashx, the recharge page /WebPay/) and the SDKs' analytics server (/staapi/v2/).
 * Started by the tests and
 * by the start runner.
 */
public class StubServers {

    public static final int PORT = 18480;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** System-properties entry of the running servers: their SMS codes, shared by every class loader. */
    private static final String RUNNING = StubServers.class.getName() + ".smsCodes";

    /** System-properties entry of the image code that a stand-in drew last. */
    private static final String IMAGE_CODE = StubServers.class.getName() + ".imageCode";

    private StubServers() {
    }

    /**
     * Starts the servers once a JVM; later calls, also from another class loader (each Robolectric sandbox
     * has its own), return at once. Returns when the port is listening.
     */
    public static void start() {
        Properties shared = System.getProperties();
        synchronized (shared) {
            if (shared.get(RUNNING) != null) {
                return;
            }
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
                StubStore store;
                try {
                    store = StubStore.get();
                    http.createContext("/gql/", guarded(new GraphQlStub(store)));
                    http.createContext("/game/", guarded(new GameStub(store)));
                    http.createContext("/video/", guarded(new VideoStub(store)));
                    http.createContext("/qiniu", guarded(new QiniuStub(store)));
                    http.createContext("/files/", guarded(new FilesStub(store)));
                    http.createContext("/free/", guarded(new FreeHeroStub(store)));
                    http.createContext("/feedback/", guarded(new FeedbackStub()));
                    AccountStub account = new AccountStub(store);
                    http.createContext("/UP.aspx", guarded(account));
                    http.createContext("/commonpay/pay.aspx", guarded(account));
                    http.createContext("/GP.ashx", guarded(account));
                    http.createContext(AccountStub.PATH_WEB_PAY, guarded(account));
                    http.createContext(AccountStub.PATH_IMAGE_CODE, guarded(account));
                    http.createContext(AccountStub.PATH_REAL_NAME, guarded(account));
                    http.createContext("/staapi/v2/", guarded(new AnalyticsStub(store)));
                    http.createContext("/lh/", guarded(new LhStub(account)));
                } catch (RuntimeException e) {
                    http.stop(0);
                    throw e;
                }
                http.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                http.start();
                Function<String, String> smsCodes = phone -> {
                    synchronized (store) {
                        return store.smsCodes.get(phone);
                    }
                };
                shared.put(RUNNING, smsCodes);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in servers cannot listen on 127.0.0.1:" + PORT, e);
            }
        }
    }

    /** A fault in a stand-in answers 500 with its message instead of dropping the connection. */
    private static HttpHandler guarded(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    /** The last SMS code the content server issued for this phone (there is no SMS), or the image code the account
     * server drew for this session id, or null. */
    @SuppressWarnings("unchecked")
    public static String lastSmsCode(String phone) {
        Object smsCodes = System.getProperties().get(RUNNING);
        return smsCodes == null ? null : ((Function<String, String>) smsCodes).apply(phone);
    }

    /** The image code that the account or the lh stand-in drew last: the picture on the screen, as its user reads it. */
    public static String lastImageCode() {
        return System.getProperty(IMAGE_CODE);
    }

    static void drewImageCode(String code) {
        System.setProperty(IMAGE_CODE, code);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in servers on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static void sendJson(HttpExchange exchange, int code, Object reply) throws IOException {
        send(exchange, code, "application/json;charset=UTF-8", GSON.toJson(plain(reply)).getBytes(StandardCharsets.UTF_8));
    }

    /** Copies into LinkedHashMap and ArrayList, which Gson writes without reflection on JDK classes. */
    private static Object plain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(plain(item));
            }
            return list;
        }
        return value;
    }

    /** Fields of a query string or of an application/x-www-form-urlencoded body. */
    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
